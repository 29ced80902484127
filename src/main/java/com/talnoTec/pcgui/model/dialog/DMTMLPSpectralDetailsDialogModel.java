package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.DMTLineSpecProfilesSet.DMTLineSpecProfileEntry;
import com.talnoTec.metalight.DMTModeSpecProfilesSet.DMTModeSpecProfileEntry;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.metalight.DMTTemplateSet.TemplateEntry;
import com.talnoTec.metalight.DMTUPBOProfilesSet.DMTUPBOProfileEntry;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPDMT;
import com.talnoTec.mlenum.DMTActVectorMode;
import com.talnoTec.mlenum.DMTXTSE;
import com.talnoTec.mlenum.XSDLInitResultStatus;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.MLPListView;
import com.talnoTec.pcgui.view.config.MLPView;
import com.talnoTec.util.DMTPSDShape;
import com.talnoTec.util.Persistency;
import com.talnoTec.util.SystemMeasurment;

import java.util.ArrayList;
import java.util.List;

public class DMTMLPSpectralDetailsDialogModel extends DialogModel {

	/**************************** members *********************************/
	private MLP mlp;
	private MLPDMT mlpDmt;

	private DMTLineSpecProfileEntry dmtLineSpecProfileEntry;

	private DMTModeSpecProfileEntry dmtModeVdslProfileEntry;

	private DMTModeSpecProfileEntry dmtModeVdsl2Profile1stEntry;
	private DMTModeSpecProfileEntry dmtModeVdsl2Profile2ndEntry;
	private DMTModeSpecProfileEntry dmtModeVdsl2Profile3rdEntry;
	private DMTModeSpecProfileEntry dmtModeAdsl2ProfileEntry;

	private DMTUPBOProfileEntry dmtUPBOProfileEntry;

	/******************************* methods ********************************/
	/**
	 * nothing to edit here; always succeeds
	 */
	public boolean performEdit() {
		// Performs no edit and always reports success.
		return true;
	}
	/**
	 * Init this model members from current view values
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Stays null for views that are neither MLPView nor MLPListView, and the entity lookup
		// then runs with a null aid.
		CAid aid = null;
		if(view instanceof MLPView)
			aid = view.getModel().getAid();
		else if(view instanceof MLPListView) {
			// The list view must have exactly one selected MLP here, since its aid is read without
			// a null check.
			aid = ((MLPListView)view).getSingleSelectedMlp().getAid();
		}
		mlp = (MLP)ne.getEntity(aid);
		// mlpDmt may be null; most getters below dereference it without checking, so they assume a
		// DMT-capable MLP.
		mlpDmt = mlp.getMlpDmt();
		// Only list-view openings refresh the DMT data before it is read.
		if(mlpDmt!=null && view instanceof MLPListView)
			mlpDmt.refresh();
	}
	/**
	 * get MLP aid
	 */
	public CAid getAid() {
		return mlp.getAid();
	}
	/**
	 * Is Hsl calibration in progress
	 */
	public boolean isHSLCalibrating(){
		return mlp.getHSL().getCalibrationProgress().isInProgress();
	}
	/**
	 * get parameters for title circling
	 */
	public Object[] getTitleParams() {
		return new Object[]{mlp.getAid(),ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}

	/**
	 * get Line Spec profile 
	 */
	public DMTLineSpecProfileEntry getLineSpecProfile()
	{
		// locate profile if not yet located
		if (dmtLineSpecProfileEntry==null) {
			DMTParentProfileEntry	profile=mlpDmt.getCurrentProfile(AIDPrefix.DMT_LN_SPEC_PROFILE);
			if (profile!=null) {
				dmtLineSpecProfileEntry=(DMTLineSpecProfileEntry)profile;
			}
		}
		return dmtLineSpecProfileEntry;
	}

	/**
	 * get  VDSL2 Mode spec profile 1 entry in use 
	 */
	public DMTModeSpecProfileEntry getVDSL2ModeSpecProfile1st()
	{
		// locate profile if not yet located
		if (dmtModeVdsl2Profile1stEntry==null) {
			// Reads the line spec profile again rather than reusing getLineSpecProfile's cached
			// entry, so each VDSL2 slot is resolved on its own.
			DMTParentProfileEntry	lineProfile=mlpDmt.getCurrentProfile(AIDPrefix.DMT_LN_SPEC_PROFILE);
			if (lineProfile!=null) {
				String					vdslModeProfileAid=((DMTLineSpecProfileEntry)lineProfile).getVdsl2ModeProfile1st();
				DMTParentProfileEntry	profile=getMetaLightNE().getDMTModeSpecProfilesSet().getProfile(vdslModeProfileAid);
				if (profile!=null) {
					dmtModeVdsl2Profile1stEntry=(DMTModeSpecProfileEntry)profile;
				}
			}
		}
		return dmtModeVdsl2Profile1stEntry;
	}

	/**
	 * get  VDSL2 Mode spec profile 2 entry in use 
	 */
	public DMTModeSpecProfileEntry getVDSL2ModeSpecProfile2nd() 
	{
		// locate profile if not yet located
		if (dmtModeVdsl2Profile2ndEntry==null) {
			DMTParentProfileEntry	lineProfile=mlpDmt.getCurrentProfile(AIDPrefix.DMT_LN_SPEC_PROFILE);
			if (lineProfile!=null) {
				String					vdslModeProfileAid=((DMTLineSpecProfileEntry)lineProfile).getVdsl2ModeProfile2nd();
				DMTParentProfileEntry	profile=getMetaLightNE().getDMTModeSpecProfilesSet().getProfile(vdslModeProfileAid);
				if (profile!=null) {
					dmtModeVdsl2Profile2ndEntry=(DMTModeSpecProfileEntry)profile;
				}
			}
		}
		return dmtModeVdsl2Profile2ndEntry;
	}

	/**
	 * get  VDSL2 Mode spec profile 3 entry in use 
	 */
	public DMTModeSpecProfileEntry getVDSL2ModeSpecProfile3rd()
	{
		// locate profile if not yet located
		if (dmtModeVdsl2Profile3rdEntry==null) {
			DMTParentProfileEntry	lineProfile=mlpDmt.getCurrentProfile(AIDPrefix.DMT_LN_SPEC_PROFILE);
			if (lineProfile!=null) {
				String					vdslModeProfileAid=((DMTLineSpecProfileEntry)lineProfile).getVdsl2ModeProfile3rd();
				DMTParentProfileEntry	profile=getMetaLightNE().getDMTModeSpecProfilesSet().getProfile(vdslModeProfileAid);
				if (profile!=null) {
					dmtModeVdsl2Profile3rdEntry=(DMTModeSpecProfileEntry)profile;
				}
			}
		}
		return dmtModeVdsl2Profile3rdEntry;
	}

	/**
	 * get  adsl2 Mode spec profile entry in use
	 */
	public DMTModeSpecProfileEntry getADSL2ModeSpecProfile()
	{
		if(dmtModeAdsl2ProfileEntry == null){
			DMTParentProfileEntry lineProfile = mlpDmt.getCurrentProfile(AIDPrefix.DMT_LN_SPEC_PROFILE);
			if (lineProfile!=null) {
				String				adslModeProfileAid = ((DMTLineSpecProfileEntry)lineProfile).getAdsl2ModeProfileIndex();
				DMTParentProfileEntry profile = getMetaLightNE().getDMTModeSpecProfilesSet().getProfile(adslModeProfileAid);
				if (profile != null) {
					// The ADSL2 entry is cached and returned at once; once set,
					// getADSL2PlusModeSpecProfile returns this same entry and never looks up the
					// ADSL2+ profile index.
					return dmtModeAdsl2ProfileEntry = (DMTModeSpecProfileEntry) profile;
				}
			}
		}
		return dmtModeAdsl2ProfileEntry;
	}
	/**
	 * get  adsl2 plus Mode spec profile entry in use
	 */
	public DMTModeSpecProfileEntry getADSL2PlusModeSpecProfile() {		
		// Shares the cache field with getADSL2ModeSpecProfile, so whichever of the two runs first
		// and finds a profile fixes the entry both return until the dialog model is rebuilt.
		if (dmtModeAdsl2ProfileEntry==null) {
			DMTParentProfileEntry	lineProfile=mlpDmt.getCurrentProfile(AIDPrefix.DMT_LN_SPEC_PROFILE);
			if (lineProfile!=null) {
				String					adslModeProfileAid=((DMTLineSpecProfileEntry)lineProfile).getAdsl2PlusModeProfileIndex();
				DMTParentProfileEntry	profile=getMetaLightNE().getDMTModeSpecProfilesSet().getProfile(adslModeProfileAid);
				if (profile!=null) {
					dmtModeAdsl2ProfileEntry=(DMTModeSpecProfileEntry)profile;
				}
			}
		}
		return dmtModeAdsl2ProfileEntry;
	}

	/**
	 * get UPBO profile in use 
	 */
	public DMTUPBOProfileEntry getDMTUPBOProfile() {
		// locate profile if not yet located
		if (dmtUPBOProfileEntry==null) {

			// Cached only once a UPBO profile exists; until then every call queries mlpDmt again.
			DMTParentProfileEntry	profile=mlpDmt.getCurrentProfile(AIDPrefix.DMT_UPBO_PROFILE);
			if (profile!=null) {
				return dmtUPBOProfileEntry=(DMTUPBOProfileEntry)profile;
			}
		}
		return dmtUPBOProfileEntry;
	}

	/**
	 * get UpboL in use
	 */
	public Integer getDMTUPBOUpbokL() {
		DMTUPBOProfileEntry  upboEntry=getDMTUPBOProfile();
		if(upboEntry != null ){
			// Null when no UPBO profile is in use.
			return upboEntry.getUpbokL();
		}
		return null;
	}


	/** get the current DMT line (A) DMTXTSE 
	 * @return the current DMT line (A) DMTXTSE
	 */
	public DMTXTSE getDmtLineAXts() {
		return mlpDmt.getDmtLineAXts();
	}

	/** get the current DMT line (A) ActVector
	 * @return the current DMT line (A) ActVector
	 */
	public DMTActVectorMode getDmtActVectorMode() {
		return mlpDmt.getDmtLineActVectorMode();
	}

	/** get the current DMT line (A) init result 
	 * @return the current DMT line (A) init result 
	 */
	public XSDLInitResultStatus getLineInitResult(){
		return mlpDmt.getLineInitResult();
	}

	/** get the current DMT line (A) attainable rate ds in kbit 
	 * @return the current DMT line (A) attainable rate ds in kbit
	 */
	public Integer getLineAttanInrateDs(){
		return mlpDmt.getLineAttanInrateDs();
	}

	/** get the current DMT line (A) attainable rate us in kbit 
	 * @return the current DMT line (A) attainable rate us in kbit
	 */
	public Integer getLineAttanInrateUs(){
		return mlpDmt.getLineAttanInrateUs();
	}

	/** get the current DMT line (A) attainable psd ds 
	 * @return the current DMT line (A) attainable psd ds
	 */
	public Integer getLineAPsdDs(){
		return mlpDmt.getLineAPsdDs();
	}

	/** get the current DMT line (A) attainable psd US
	 * @return the current DMT line (A) attainable ps us
	 */
	public Integer getLineAPsdUs(){
		return mlpDmt.getLineAPsdUs();
	}

	/** get the current DMT line (A) actual TP ds
	 * @return the current DMT line (A) actual TP ds
	 */
	public Integer getLineAATpDs(){
		return mlpDmt.getLineAATpDs();
	}

	/** get the current DMT line (A) actual TP us
	 * @return the current DMT line (A) actual TP us
	 */
	public Integer getLineAATpUs() {
		return mlpDmt.getLineAATpUs();
	}

	/**
	 * get max ATP DS
	 */
	public Integer getMaxATPDS() {
		List<String> list = new ArrayList<String>();
		// VDSL reads the template-resolved mode entry; otherwise ADSL2 is tried before ADSL2+,
		// which because of the shared cache only matters when no ADSL2 profile was found.
		if(isVDSLTechnology()) {
			dmtModeVdslProfileEntry = getActulaModeEntry();
			if(dmtModeVdslProfileEntry != null)
				return dmtModeVdslProfileEntry.getDsMaxNomatp();
		} else {
			if(getADSL2ModeSpecProfile() != null)
				return getADSL2ModeSpecProfile().getDsMaxNomatp();
			else if(getADSL2PlusModeSpecProfile() != null)
				return getADSL2PlusModeSpecProfile().getDsMaxNomatp();
		}
		// Null when no mode profile can be resolved, letting the view show an empty value.
		return null;
	}

	/**
	 * get max ATP US
	 */
	public  Integer getMaxATPUS() {
		if(isVDSLTechnology()) {
			dmtModeVdslProfileEntry = getActulaModeEntry();
			if(dmtModeVdslProfileEntry != null)
				return dmtModeVdslProfileEntry.getUsMaxNomatp();
		} else {
			if(getADSL2ModeSpecProfile() != null)
				return getADSL2ModeSpecProfile().getUsMaxNomatp();
			else if(getADSL2PlusModeSpecProfile() != null)
				return getADSL2PlusModeSpecProfile().getUsMaxNomatp();
		}
		// Null when no mode profile can be resolved.
		return null;
	}

	/**
	 * get Max Rx Aggregate Power US 
	 */
	public Integer getMaxRXAggregatePowerUS() {
		if(isVDSLTechnology()) {
			dmtModeVdslProfileEntry = getActulaModeEntry();
			if(dmtModeVdslProfileEntry != null)
				return dmtModeVdslProfileEntry.getUsMaxAggRXPower();
		} else{
			if(getADSL2ModeSpecProfile() != null)
				return getADSL2ModeSpecProfile().getUsMaxAggRXPower();
			else if(getADSL2PlusModeSpecProfile() != null)
				return getADSL2PlusModeSpecProfile().getUsMaxAggRXPower();
		}
		// Null when no mode profile can be resolved.
		return null;
	}

	/** get the current DMT line (A) profile 
	 * @return the current DMT line (A) profile
	 */
	public String getLineAProfile(){
		return mlpDmt.getLineAProfile();
	}

	/** get the current DMT line (A) Mode Spec
	 * @return the current DMT line (A) Mode Spec
	 */
	public Integer getLineAmodeSpec(){
		return mlpDmt.getLineAModeSpec();
	}

	/** get the current DMT line (A) actual Ce
	 * @return the current DMT line (A) actual Ce 
	 */
	public Integer getLineActualCe(){
		return mlpDmt.getLineActualCe();
	}

	/** get the current DMT line (A) delta attainable rate us
	 * @return the current DMT line (A) delta attainable rate us
	 */
	public String getLineDeltaAttaInratUs(){
		return mlpDmt.getLineDeltaAttaInratUs();
	}

	/** get the current DMT line (A) delta attainable rate ds 
	 * @return the current DMT line (A) delta attainable rate ds
	 */
	public String getLineDeltaAttaInratDs(){
		return mlpDmt.getLineDeltaAttaInratDs();
	}

	/** get the current DMT line (A) upbo ewl length
	 * @return the current DMT line (A) upbo ewl length
	 */
	public Integer getLineUpboEWLLength(){
		return mlpDmt.getLineUpboEWLLength();
	}

	/** get the current DMT line (A) EWL
	 * @return the current DMT line (A) EWL
	 */
	public Integer getLineEWL(){
		return mlpDmt.getLineEWL();
	}

	/** get the current DMT line (A) IL 300K DS
	 * @return the current DMT line (A) IL 300K DS
	 */
	public Integer getLineIl300KDs(){
		return mlpDmt.getLineIl300KDs();
	}

	/** get the current DMT line (A) IL 100K US
	 * @return the current DMT line (A) IL 100K US
	 */
	public Integer getLineIl100KUs(){
		return mlpDmt.getLineIl100KUs();
	}

	/** get the current profile
	 * @param aidPrefix 
	 * @return DMTParentProfileEntry the current to profile
	 */
	public DMTParentProfileEntry getCurrentProfile(AIDPrefix aidPrefix){
		return mlpDmt.getCurrentProfile(aidPrefix);
	}

	/** returns true if the given MLP DMT is Vdsl technology 
	 * @return  True if the given MLP DMT is Vdsl technology , else false
	 */
	public boolean isVDSLTechnology(){
		// Only the two VDSL2 xTSE values count as VDSL; any other value, including null, takes the
		// ADSL2 or ADSL2+ paths.
		return DMTXTSE.VDSL2_A_NA.equals(getDmtLineAXts()) || DMTXTSE.VDSL2_B_EU.equals(getDmtLineAXts());
	}

	/**
	 * get Line A PSD Shape
	 * 
	 * */
	public DMTPSDShape getLineAPsdShape() {
		dmtModeVdslProfileEntry = getActulaModeEntry();
		if(dmtModeVdslProfileEntry != null)
			return dmtModeVdslProfileEntry.getPsdShape();
		return null;
	}

	/**
	 * get Line A Disable/Custom mask
	 * */
	public String getLineAus0MaskDisable(){
		String usODisable1 = null;
		String usODisable2 = null;
		String usODisable3 = null;
		if(getLineAmodeSpec() != null){
			// Builds the profile aid from the numeric mode spec, e.g. mode spec 3 gives
			// "MODESPECPROFILE-3", and stores the result in the shared VDSL cache field.
			dmtModeVdslProfileEntry = (DMTModeSpecProfileEntry)ne.getDMTModeSpecProfilesSet().getProfile("MODESPECPROFILE-" + getLineAmodeSpec().toString());
			if(dmtModeVdslProfileEntry != null){
				BoolYN us0 = dmtModeVdslProfileEntry.getUs0Disable();
				if(us0 != null){
					// A disabled US0 shows the localized not-allowed text; otherwise the profile's
					// US0 mask string is shown, and a null disable flag leaves the result null.
					if(us0.booleanValue()) usODisable1 = GlobalResources.getLocalString("GeneralState.NotAllowed");
					else usODisable1 = dmtModeVdslProfileEntry.getUs0Mask();
				}
				return usODisable1;
			}
		}
		return null;
	}
	
	/*
	 * Get current mode profile aid in use
	 */
	public String getActiveModeProfileAid() {

		if(isVDSLTechnology()){
			String profile1 = null;
			String profile2= null;
			String profile3 = null;
			dmtModeVdslProfileEntry = getActulaModeEntry();
			if(dmtModeVdslProfileEntry != null) {
				return dmtModeVdslProfileEntry.getProfileAid();
			}
		} else {
			if(getADSL2ModeSpecProfile() != null)
				return getADSL2ModeSpecProfile().getProfileAid();
			else if(getADSL2PlusModeSpecProfile() != null)
				return getADSL2PlusModeSpecProfile().getProfileAid();
		}
		// Returns an empty string rather than null when no mode profile is found, so callers can
		// display it directly.
		return "";
	}

	/**
	 * Get custom mode profile Aid in use
	 */
	public String getCustomMaskModeProfileAid() {
		if(isVDSLTechnology()){
			dmtModeVdslProfileEntry = getActulaModeEntry();
			if(dmtModeVdslProfileEntry != null){
				// psdMaskUs = null means this profile has no custom mask
				if(dmtModeVdslProfileEntry.getPsdMaskUs() != null)
					return dmtModeVdslProfileEntry.getProfileAid();
			}
		}
		return "";
	}


	/**
	 * get actual mode profile entry defined in line spec profile (vdsl mode template 1st 2nd or 3rd) 
	 */
	public DMTModeSpecProfileEntry getActulaModeEntry() {
		if (isVDSLTechnology()) {
			// The VDSL entry is looked up once and then reused; getLineAus0MaskDisable overwrites
			// this same field with a profile found by mode spec number, so later calls may return
			// that entry instead.
			if(dmtModeVdslProfileEntry==null){
				String actualProfile=getLineAProfile();
				String templateAid = mlp.getHSL().getDmtTemplate();
				// Only 700 CO models resolve the entry through the template; on other models a
				// null field stays null and callers fall back to null or empty results.
				if (getIProductSupport().isModel700CO()) {
					TemplateEntry templateEntry=ne.getDMTTemplateSet().getTemplate(templateAid);
					if(templateEntry != null){
						String lineProfile = templateEntry.getLineScpecProfile();
						DMTLineSpecProfileEntry  lineEntry=(DMTLineSpecProfileEntry)ne.getDMTLineSpecProfilesSet().getProfile(lineProfile);
						// lineEntry is cast and used without a null check, so a template naming a
						// line spec profile absent from the set throws here.
						String modeAid  = lineEntry.getActualModeInUse(actualProfile);
						dmtModeVdslProfileEntry=(DMTModeSpecProfileEntry)ne.getDMTModeSpecProfilesSet().getProfile(modeAid);
					} 
				}
			}
			return dmtModeVdslProfileEntry;
		}
		else if(getADSL2ModeSpecProfile() != null)
			return getADSL2ModeSpecProfile();
		else if(getADSL2PlusModeSpecProfile() != null)
			return getADSL2PlusModeSpecProfile();
		return null;
	}
	/**
	 * get current mode profile 
	 */
	public String getActiveModeProfileName() {		
		if(isVDSLTechnology()){
			dmtModeVdslProfileEntry = getActulaModeEntry();
			if(dmtModeVdslProfileEntry != null)
				return dmtModeVdslProfileEntry.getName();
		} else {
			if(getADSL2ModeSpecProfile() != null)
				return getADSL2ModeSpecProfile().getName();
			else if(getADSL2PlusModeSpecProfile() != null)
				return getADSL2PlusModeSpecProfile().getName();
		}
		// Empty string when no mode profile is found.
		return "";
	}
	
	/**
	 * return current ewl units
	 */
	public int getEwlMeasureUnit() {
		return SystemMeasurment.getLengthUnit().getIndexValue();
	}
	
	/**
	 * set ewl units
	 */
	public void setEwlMeasureUnit(int index) {
		// Saves the unit index to persistent properties straight away, so the choice outlives this
		// dialog.
		Persistency.setProperty("MeasureUnit", index);
		Persistency.save();
	}
	
	/**
	 * is bba enabled
	 */
	public boolean isBBAEnabled() {
		return BoolYN.YES.equals(mlp.getHSL().getBBAState());
	}
	
	/**
	 * is model CO
	 */
	public boolean isModelCO() {
		return ne.getIProductSupport().isModel700CO();
	}


	/**
	 * Joins the non-null values with commas and skips nulls without leaving empty fields, e.g. (1,
	 * null, 3) gives "1,3" and all nulls give "".
	 */
	public String getValue(Object firstValue, Object secondValue, Object thirdValue) {
		final char delimeter = ',';
		StringBuilder result = new StringBuilder();

		if (firstValue != null) {
			result.append(firstValue.toString());
			result.append(delimeter);
		}

		if (secondValue != null) {
			result.append(secondValue.toString());
			result.append(delimeter);
		}

		if (thirdValue != null) {
			result.append(thirdValue.toString());
			result.append(delimeter);
		}

		// Removes the trailing comma that follows the last appended value.
		if (result.length() > 0) {
			result.deleteCharAt(result.length() - 1);
		}

		return result.toString();
	}

	@Override
	public boolean needsInitialization() {
		// Always true, so the dialog model is initialized every time it is opened.
		return true;
	}

}
