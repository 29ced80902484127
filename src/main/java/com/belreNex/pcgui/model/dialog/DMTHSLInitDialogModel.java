/*
 * Initialises one HSL from a chosen template. initFromView resolves the HSL from either a list
 * view's entities, through an HSLsGroup, or a single config view's model, and then refreshes all
 * DMT profiles on the NE. Setters stage a template aid and a low-bandwidth flag, and calibrateHsl
 * applies them, runs initDMT and closes the HSL connection. The remaining lookups resolve
 * templates, line-spec profiles and mode-specific profiles from the NE. performEdit changes
 * nothing and returns true, so the real work happens in calibrateHsl.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.DMTLineSpecProfilesSet.DMTLineSpecProfileEntry;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.metalight.DMTTemplateSet.TemplateEntry;
import com.belreNex.metalight.logic.HSLsGroup;
import com.belreNex.pcgui.DMTProfilesTabbedPanel.ProfileKey;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.model.config.COHSLModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.HSLListView;

/**
 * DMT HSL init model
 *
 */
public class DMTHSLInitDialogModel extends MultipleEntitiesDialogModel
{
	/**
	 * Set only in initFromView; every method that reads it needs initFromView to have run first.
	 */
	private COHSL hsl;

	/**
	 * Read only by calibrateHsl; getTemplateAid reports the HSL's current template, not this
	 * staged value.
	 */
	private String templateAid;
	private boolean lowBwThFromMM;

	public DMTHSLInitDialogModel() {
		super();
	}
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// A list view may hold several entities, but only the first index of the group's aid
		// selects the HSL.
		if (view instanceof HSLListView) {
			HSLsGroup handler = new HSLsGroup(ne);
			handler.setEntities(entities);
			hsl = (COHSL)ne.getHSL(handler.getAid().getIndexes()[0]);
		} else {
			COHSLModel model = (COHSLModel) view.getModel();
			hsl = (COHSL)ne.getHSL(model.getAid().getIndexes()[0]);
		}
		// Runs on every initialisation, after the HSL is resolved.
		refreshAllProfilesDMT();
	}
		
	public String getTemplateAid() {
		return hsl.getDmtTemplate();
	}

	public boolean isLowBwThFromMM() {
		// A null value or any value other than YES gives false.
		return BoolYN.YES.equals(hsl.getLowBwThFromMM());
	}
	
	@Override
	public Object[] getTitleParams()
	{
		return new Object[] {hsl.getAid()};
	}
	
	public void calibrateHsl() {
		try {
			// The order is: clear, set the template, and set the flag only when the product
			// supports TL1 7.1.4 and up, so older versions never receive the flag.
			hsl.clearValues();			
			hsl.setDmtTemplate(templateAid);
			if(getProductSupport().isTl1VerSupport_7_1_4andUp())
				hsl.setLowBwThFromMM(BoolYN.valueOf(lowBwThFromMM));
			hsl.initDMT();
			// Reached only when initDMT returns normally; on an exception the connection is not
			// closed here.
			ne.getPair().getNetworkElement().getConnectionManager().closeHSL();
		} catch (TL1ErrorException e) {
			// Only this one error text, trimmed and compared ignoring case, is shown to the user
			// and resets the process window. Any other TL1 error is rethrown, which the language
			// allows here only because the exception is unchecked.
			if (e.getTL1Error()
					.getErrorDescription()
					.trim()
					.equalsIgnoreCase(
							"BWTARGET cannot be achieved on defined MLPs")) {
				// Value cannot be achieved on MLPs
				MessageDialog.showErrorDialog(GlobalResources
						.getLocalString("COHSL.ErrorMsg.BwCannotBeAchievedOnDefinedMLPs"));
				ProcessWindow.reset();
			} else {
				throw e;
			}
		}
		
	}

	@Override
	public boolean performEdit()
	{
		// Makes no change; calibrateHsl does the work.
		return true;
	}

	public TemplateEntry[] getTemplateEntry() {
		return ne.getDMTTemplateSet().getTemplateEntries();
	}

	/**
	 * @param profileKey
	 * @return the mode specific profile referenced by the given line profile
	 */
	public DMTParentProfileEntry getModeSpecProfile(DMTLineSpecProfileEntry lineEntryProfile, ProfileKey profileKey) {
		// A null line profile, a key that matches none of the five cases, or a null aid in the
		// chosen field all give null. For example, VDSL_MODE_SPEC_SECOND reads
		// getVdsl2ModeProfile2nd().
		if (lineEntryProfile != null) {
			String modeProfileAid=null;
			if (ProfileKey.VDSL_MODE_SPEC_FIRST.equals(profileKey))
				modeProfileAid = lineEntryProfile.getVdsl2ModeProfile1st(); 
			else if (ProfileKey.VDSL_MODE_SPEC_SECOND.equals(profileKey))
				modeProfileAid = lineEntryProfile.getVdsl2ModeProfile2nd(); 
			else if (ProfileKey.VDSL_MODE_SPEC_THIRD.equals(profileKey))
				modeProfileAid = lineEntryProfile.getVdsl2ModeProfile3rd(); 
			else if (ProfileKey.ADSL_PLUS_MODE_SPEC.equals(profileKey))
				modeProfileAid = lineEntryProfile.getAdsl2PlusModeProfileIndex(); 
			else if (ProfileKey.ADSL_MODE_SPEC.equals(profileKey))
				modeProfileAid = lineEntryProfile.getAdsl2ModeProfileIndex(); 
			if (modeProfileAid != null)
				return ne.getProfileAgent(AIDPrefix.DMT_MODE_SPEC_PROFILE, modeProfileAid );
		}
		return null;
	}

	/**
	 * @param profileKey
	 * @return the mode specific profile referenced by the given line profile
	 */
	public DMTParentProfileEntry getModeSpecProfile(String lineProfileAid, ProfileKey profileKey) {
		// Casts the result to DMTLineSpecProfileEntry, so the NE must return that type for the
		// line-spec prefix.
		DMTParentProfileEntry lineEntry = this.getProfileEntity(AIDPrefix.DMT_LN_SPEC_PROFILE, lineProfileAid );
		if (lineEntry != null)
			return this.getModeSpecProfile((DMTLineSpecProfileEntry)lineEntry, profileKey);
		else
			return null;
	}

	/**
	 * @param profileKey
	 * @return the mode specific profile referenced by the template's line profile
	 */
	public DMTParentProfileEntry getModeSpecProfile(TemplateEntry templateEntry, ProfileKey profileKey) {
		// A null template yields a null line entry, so this overload returns null.
		DMTParentProfileEntry lineEntry = this.getProfileEntity(templateEntry, AIDPrefix.DMT_LN_SPEC_PROFILE);
		if (lineEntry != null)
			return this.getModeSpecProfile((DMTLineSpecProfileEntry)lineEntry, profileKey);
		else
			return null;
	}
	
	/**
	 * @param templateAid
	 * @return	Template entry for this aid
	 */
	public TemplateEntry getTemplateEntry(String templateAid) {
		TemplateEntry templateEntry = ne.getDMTTemplateSet().getTemplate(templateAid);
		return templateEntry;
	}

	public DMTParentProfileEntry getProfileEntity(AIDPrefix aidPrefix, String profileAid) {
		return (ne.getProfileAgent(aidPrefix, profileAid));		
	}
	
	/**
	 * @param templateEntry
	 * @param aidPrefix
	 * @return the profile of the given type referenced by the template, or null without a template
	 */
	public DMTParentProfileEntry getProfileEntity(TemplateEntry templateEntry, AIDPrefix aidPrefix) {
		if (templateEntry != null) {
			// The template supplies the aid of its profile of the given type, and the NE resolves
			// that aid.
			String profileAid = templateEntry.getProfileAid(aidPrefix);
			return (ne.getProfileAgent(aidPrefix, profileAid));
		}
		return null;
	}

	/**
	 * @param templateAid the templateAid to set
	 */
	public void setTemplateAid(String templateAid) {
		this.templateAid = templateAid;
	}

	/**
	 * @param lowBwThFromMM the lowBwThFromMM to set
	 */
	public void setLowBwThFromMM(boolean lowBwThFromMM) {
		this.lowBwThFromMM = lowBwThFromMM;
	}

	/* Used for Refresh All */
	public void refreshAllProfilesDMT() {
		// Refreshes every DMT profile on the NE, not just those this HSL uses.
		ne.refreshAllProfilesDMT();
	}
	
	@Override
	public boolean needsInitialization() {
		// Returns true for every instance.
		return true;
	}
}
