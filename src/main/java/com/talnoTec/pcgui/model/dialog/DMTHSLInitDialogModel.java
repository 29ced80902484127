package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.DMTLineSpecProfilesSet;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.metalight.DMTTemplateSet;
import com.talnoTec.metalight.logic.HSLsGroup;
import com.talnoTec.pcgui.DMTProfilesTabbedPanel;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.model.config.COHSLModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.HSLListView;

/**
 * Dialog model for the DMT initialization of an HSL.
 */
public class DMTHSLInitDialogModel extends MultipleEntitiesDialogModel {
	
	//data retrieved from the COHSL
	private COHSL hsl;
	
	//input data of the InitDMT
	private String templateAid;
	/**
	 * Set through setLowBwThFromMM and sent to the HSL by calibrateHsl; isLowBwThFromMM reads the
	 * HSL, not this field.
	 */
	private boolean lowBwThFromMM;
	
	public DMTHSLInitDialogModel() {
		super();
	}

	@Override
	public void initFromView(ConfigView view) {
		// The base class must run first, because ne and entities are used just below.
		super.initFromView(view);
		// From the HSL list, the HSL comes from the aid built over the selected entities, and only
		// its first index is used. Any other view must hold a COHSLModel, or the cast fails.
		if (view instanceof HSLListView) {
			HSLsGroup handler = new HSLsGroup(ne);
			handler.setEntities(entities);
			hsl = (COHSL) ne.getHSL(handler.getAid().getIndexes()[0]);
		}
		else {
			COHSLModel model = (COHSLModel) view.getModel();
			hsl = (COHSL) ne.getHSL(model.getAid().getIndexes()[0]);
		}
		
		// Profiles are refreshed on every open, so the template and profile lookups below read
		// current data.
		refreshAllProfilesDMT();
	}

	/**
	 * @return the dmtTemplate
	 */
	public String getTemplateAid() {
		// This reads the HSL's current template, not the value given to setTemplateAid; the dialog
		// shows what is set and stores its own choice apart.
		return hsl.getDmtTemplate();
	}

	/**
	 * @return the lowBwThFromMM
	 */
	public boolean isLowBwThFromMM() {
		// True only when the HSL holds YES; any other value or null gives false.
		return BoolYN.YES.equals(hsl.getLowBwThFromMM());
	}
	

	@Override
	public Object[] getTitleParams() {
		return new Object[] {hsl.getAid()};
	}

	/**
	 * Clears the HSL's values so that only the template, and on newer versions the flag, go with
	 * initDMT. The HSL session is closed only after a successful init.
	 */
	public void calibrateHsl() {
		try {
			hsl.clearValues();
			hsl.setDmtTemplate(templateAid);
			// The flag is sent only when the product supports TL1 7.1.4 and up; on older versions
			// it is left unset.
			if (getProductSupport().isTl1VerSupport_7_1_4andUp()) hsl.setLowBwThFromMM(BoolYN.valueOf(lowBwThFromMM));
			hsl.initDMT();
			ne.getPair().getNetworkElement().getConnectionManager().closeHSL();
		} catch (TL1ErrorException e) {
			// Only this one error text is handled, matched after trimming and ignoring case; it
			// shows a local message and resets the process window. Every other TL1 error is thrown
			// on to the caller.
			if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("BWTARGET cannot be achieved on defined MLPs")){
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("COHSL.ErrorMsg.BwCannotBeAchievedOnDefinedMLPs"));
				ProcessWindow.reset();
			}else
				throw e;
		}
	}

	@Override
	public boolean performEdit() {
		// Nothing is written here; the work is done by calibrateHsl.
		return true;
	}
	

	
	public DMTTemplateSet.TemplateEntry[] getTemplateEntry() {
		return ne.getDMTTemplateSet().getTemplateEntries();
	}
	
	/**
	 * Get the Mode Specific Profile referenced by a given Line Specific Profile entry.
	 * @param lineEntryProfile
	 * @param profileKey
	 * @return DMTParentProfileEntry, {@code NULL} in case the line profile entry or the aid of the mode
	 * 											  specific profile is {@code null}
	 *
	 */
	public DMTParentProfileEntry getModeSpecProfile( DMTLineSpecProfilesSet.DMTLineSpecProfileEntry lineEntryProfile, DMTProfilesTabbedPanel.ProfileKey profileKey ) {
		// A null entry, an unknown key or an empty reference all give null.
		if(lineEntryProfile != null) {
			String modeProfileAid = null;
			if( DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_FIRST.equals(profileKey)) 
				modeProfileAid = lineEntryProfile.getVdsl2ModeProfile1st();
			else if( DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_SECOND.equals(profileKey)) 
				modeProfileAid = lineEntryProfile.getVdsl2ModeProfile2nd();
			else if( DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_THIRD.equals(profileKey)) 
				modeProfileAid = lineEntryProfile.getVdsl2ModeProfile3rd();
			else if( DMTProfilesTabbedPanel.ProfileKey.ADSL_PLUS_MODE_SPEC.equals(profileKey)) 
				modeProfileAid = lineEntryProfile.getAdsl2PlusModeProfileIndex();
			else if( DMTProfilesTabbedPanel.ProfileKey.ADSL_MODE_SPEC.equals(profileKey)) 
				modeProfileAid = lineEntryProfile.getAdsl2ModeProfileIndex();
			
			if(modeProfileAid != null) 
				return ne.getProfileAgent(AIDPrefix.DMT_MODE_SPEC_PROFILE, modeProfileAid);
		}
		
		return null;
	}
	/**
	 * Get a Mode Specific Profile out of a given - 
	 * 	Line Specific Profile aid. 
	 * Call <code>getModeSpecProfile( DMTLineSpecProfileEntry lineEntryProfile, DMTProfilesTabbedPanel.ProfileKey profileKey )</code> 
	 * to get the mode specif profile
	 * @param lineProfileAid
	 * @param profileKey
	 * @return DMTParentProfileEntry, {@code NULL} in case the line specific profile
	 * 											  is not found
	 * @see #getModeSpecProfile( DMTLineSpecProfilesSet.DMTLineSpecProfileEntry, DMTProfilesTabbedPanel.ProfileKey )
	 */
	public DMTParentProfileEntry getModeSpecProfile(String lineProfileAid, DMTProfilesTabbedPanel.ProfileKey profileKey){
		// If the aid names a profile that is not a line specific one, the cast below fails.
		DMTParentProfileEntry lineEntry = getProfileEntity(AIDPrefix.DMT_LN_SPEC_PROFILE, lineProfileAid); 
		if(lineEntry != null)
			return getModeSpecProfile((DMTLineSpecProfilesSet.DMTLineSpecProfileEntry)lineEntry, profileKey);
		
		return null;
	}
	/**
	 * Get a Mode Specific Profile out of a given - 
	 * 	Template Entry.
	 * Call <code>getModeSpecProfile( DMTLineSpecProfileEntry lineEntryProfile, DMTProfilesTabbedPanel.ProfileKey profileKey )</code> 
	 * to get the mode specif profile
	 * @param templateEntry
	 * @param profileKey
	 * @return DMTParentProfileEntry, {@code NULL} in case the line specific profile
	 * 											  is not found
	 * @see #getModeSpecProfile( DMTLineSpecProfilesSet.DMTLineSpecProfileEntry, DMTProfilesTabbedPanel.ProfileKey )
	 */
	public DMTParentProfileEntry getModeSpecProfile(DMTTemplateSet.TemplateEntry templateEntry, DMTProfilesTabbedPanel.ProfileKey profileKey) {
		// A null template entry gives null through getProfileEntity.
		DMTParentProfileEntry lineEntry = getProfileEntity(templateEntry, AIDPrefix.DMT_LN_SPEC_PROFILE); 
		if(lineEntry != null)
			return getModeSpecProfile((DMTLineSpecProfilesSet.DMTLineSpecProfileEntry)lineEntry, profileKey);
		
		return null;
	}
	
	/**
	 * Get template entry by the aid
	 * @param templateAid
	 * @return the template entry
	 */
	public DMTTemplateSet.TemplateEntry getTemplateEntry(String templateAid) {
		DMTTemplateSet.TemplateEntry templateEntry = ne.getDMTTemplateSet().getTemplate(templateAid);
		return templateEntry;
	}
	
	/**
	 * Returns Profile's entity entry
	 * @param aidPrefix
	 * @param profileAid - aid of the desired profile
	 * @return {@code DMTParentProfileEntry} - entry of a DMT profile
	 * @see #getProfileEntity(DMTTemplateSet.TemplateEntry, AIDPrefix)
	 */
	public DMTParentProfileEntry getProfileEntity(AIDPrefix aidPrefix, String profileAid){
		return  ne.getProfileAgent(aidPrefix, profileAid);
	}
	
	
	/**
	 * Returns Profile's entity entry
	 * @param templateEntry - to extract the profile aid; if {@code null}, {@code null} is returned
	 * @param aidPrefix
	 * @return {@code DMTParentProfileEntry} - entry of a DMT profile
	 * @see #getProfileEntity(AIDPrefix, String)
	 */
	public DMTParentProfileEntry getProfileEntity(DMTTemplateSet.TemplateEntry templateEntry, AIDPrefix aidPrefix) {
		// A null template gives null without asking the network element.
		if(templateEntry != null) {
			String profileAid = templateEntry.getProfileAid(aidPrefix);
			return ne.getProfileAgent(aidPrefix, profileAid);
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
	
	public void refreshAllProfilesDMT() {
		ne.refreshAllProfilesDMT();
	}
	
	@Override
	public boolean needsInitialization() {
		// Always true, so the dialog is always initialised from its view before it is used.
		return true;
	}
}
