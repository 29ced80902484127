/*
 * Backs the HSL initialization dialog: it reads each setting for the view and forwards the user's
 * choices to an HSLsGroup handler built over the selected entities. initFromView must run first,
 * because it creates the handler, caches the first HSL of the group and decides whether getters
 * prefer the calibration template file. In template mode, the getters for template-backed settings
 * return the file's value when it exists and parses, and otherwise return the live HSL value. Most
 * setters go to the handler, and doInitHSL then runs its init. Other methods work out the highest
 * force rate allowed, E-rates, DRB and repeater support from the local NE or the detected CPE's
 * NE.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.PropertiesFileUtil;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.IProductSupport;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.RDssSMode;
import com.talnoTec.metalight.logic.HSLCalibMode;
import com.talnoTec.metalight.logic.HSLsGroup;
import com.talnoTec.mlenum.CKTType;
import com.talnoTec.mlenum.CPEDRBLevel;
import com.talnoTec.mlenum.DRBLevel;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.Feature;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.SpectralMode;
import com.talnoTec.pcgui.ExcHandler;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.HslTemplateProperties;
import com.talnoTec.util.XMLVerParamsUtil;

import java.util.Map;

public class HSLInitFor7_0DialogModel extends MultipleEntitiesDialogModel {
	private HSLsGroup handler;
	private int mlpEnabled;
	private COHSL hsl;
	private boolean restoreFromTemplate = false;	
	/**
	 * Static, so every instance of this model shares one template object, and a load or save from
	 * any dialog changes what the others read.
	 */
	private static PropertiesFileUtil calibConfFile = new PropertiesFileUtil(HSLConfigDialogModel.CONFIG_FILE_NAME);

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The handler is built after super.initFromView, because it needs ne and entities.
		handler = new HSLsGroup(ne);
		handler.setEntities(entities);
		// Cached once here, so getMLPsEnabled returns this snapshot and does not recount.
		mlpEnabled = handler.getMLPsEnabled();
	    // Only the first index of the group's aid is used, so every single-HSL getter below reads
	    // this one HSL even when several entities are selected; those getters expect it to be
	    // non-null.
	    hsl = (COHSL) ne.getHSL(handler.getAid().getIndexes()[0]);
		// Template mode turns on only for an HSL whose calibration mode is NOTCALIB, and the
		// template is loaded so the getters can read it.
		if (hsl != null && HSLCalibMode.NOTCALIB.equals(HSLCalibMode.getCalibMode(hsl))){
			restoreFromTemplate = true;
			calibConfFile.load();
		}
		// The RDSS mode is refreshed only when the NE has one.
		RDssSMode rdssMode = getMetaLightNE().getRDssMode();
		if (rdssMode != null) {
			rdssMode.refreshRDSS();
		}
	}

	/**
	 * Calibrated means up and not in diagnostic mode, while hasCalibData below only needs the
	 * second condition.
	 */
	public boolean isCalibrated() {
		return hsl.isUp() && !hsl.isDiagnostic();
	}
	
	public boolean hasCalibData(){
		return !hsl.isDiagnostic();
	}
	
	public boolean isActive() {
		return hsl.isActive();
	}

	public SpectralMode getSpectralMode() {
		if (restoreFromTemplate) {
			// The template stores the enum constant's name, so "EU10" gives SpectralMode.EU10,
			// while an unknown or wrongly cased name throws inside valueOf, is printed, and falls
			// through to the HSL's current mode.
			Object obj = calibConfFile.getProperty(HslTemplateProperties.SPECTRAL_MODE.getPropertyName());
			if (obj != null) {
				try {
					return SpectralMode.valueOf(obj.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return hsl.getSpectralMode();
	}
	
	public SpectralMode getDefaultSpectralMode() {
		// Same template lookup as getSpectralMode, but the fallback is the enum default rather
		// than the HSL's mode.
		if (restoreFromTemplate) {
			Object obj = calibConfFile.getProperty(HslTemplateProperties.SPECTRAL_MODE.getPropertyName());
			if (obj != null) {
				try {
					return SpectralMode.valueOf(obj.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}// if it's not templated or parsing failed, fall back to the default spectral mode
		return SpectralMode.getDefaultValue();
	}

	public Integer getBWTarget() {
		if (restoreFromTemplate) {
			// Integer template values return unchanged; a null result (no such key) falls back to
			// the live target.
			Integer temp = calibConfFile.getIntegerProperty(HslTemplateProperties.BW_TARGET.getPropertyName());
			if (temp != null) {
				return temp;
			}
		}
		return hsl.getBWTarget();
	}

	public Integer getBWProt() {
		// BW protection and the two line counts are never taken from the template, even in
		// template mode.
		return hsl.getBWProtRequired();
	}

	public Integer getLinesReq() {
		return hsl.getLinesRequired();
	}

	public Integer getLinesProt() {
		return hsl.getLinesProtRequired();
	}

	public int getMLPsEnabled() {
		return mlpEnabled;
	}

	public Integer getForceRate() {
		if (restoreFromTemplate){
			Integer temp = calibConfFile.getIntegerProperty(HslTemplateProperties.FORCE_RATE.getPropertyName());
			if(temp != null){
				return temp;
			}
		}
		return hsl.getForceRate();
	}

	public Integer getSnrMarginReq() {
		if (restoreFromTemplate){
			Integer temp = calibConfFile.getIntegerProperty(HslTemplateProperties.SNR_MARGIN_REQ.getPropertyName());
			if(temp != null){
				return temp;
			}
		}
		return hsl.getSnrMarginReq();
	}

	/**
	 * Always the HSL's own margin, even in template mode, unlike getSnrMarginReq.
	 */
	public Integer getActualSnrMarginReq() {
		return hsl.getSnrMarginReq();
	}

	public BoolYN getSf() {
		if (restoreFromTemplate){
			BoolYN temp = calibConfFile.getBoolYNProperty(HslTemplateProperties.SF.getPropertyName());
			if(temp != null){
				return temp;
			}
		}
		// An unset SF on the HSL is shown as NO.
		if(hsl.getSf() == null){
			return BoolYN.NO;
		}
		return hsl.getSf();
	}

	public int getMinBwTarget() {
		return hsl.getMinBwTarget();
	}

	public int getMaxBwTarget() {
		return hsl.getMaxBwTarget();
	}

	public DRBLevel getDrbLvl() {
		if (restoreFromTemplate){
			Object temp = calibConfFile.getProperty(HslTemplateProperties.DRB_LEVEL.getPropertyName());
			if(temp != null){
				try{
					// The DRB level is matched by display name through ParseUtil, not by enum
					// constant name as the spectral mode and circuit type are.
					return ParseUtil.valueOfDisplayName(DRBLevel.class,temp.toString());
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		return hsl.getDrbLvl();
	}
	
	public boolean isDrbSupprotBySW(){
		return getMetaLightNE().getSystemParams().isDRBSwSupport();
	}

	public boolean isDrbSupprotByHW(){
		return getMetaLightNE().getSystemParams().isDRBHwSupport();
	}
	
	@Override
	public boolean performEdit() {
		// Returns success without writing anything; the values reach the network element through
		// the setters and doInitHSL.
		return true;
	}

	public void setMinPbo(Integer minpbo) {
		// Each of these setters forwards to the handler, which holds all selected entities, not
		// only the cached HSL.
		handler.setMinPbo(minpbo);
	}

	public void setBWTarget(Integer bw) {
		handler.setBWTarget(bw);
	}

	public void setSpectralMode(String mode) {
		handler.setSpectralMode(mode);
	}

	public void setForceRate(Integer rate) {
		handler.setForceRate(rate);
	}

	public void setSnrMarginReq(Integer snr) {
		handler.setSnrMarginReq(snr);
	}

	public void setSf(BoolYN sf) {
		handler.setSf(sf);
	}

	public void setRateadjust(BoolYN rateadjust) {
		handler.setRateadjust(rateadjust);
	}

	public BoolYN getRateadjust() {
		if (restoreFromTemplate){
			BoolYN temp = calibConfFile.getBoolYNProperty(HslTemplateProperties.RATEAD_JUST.getPropertyName());
			if(temp != null){
				return temp;
			}
		}
		// An unset rate-adjust is shown as YES, the opposite of the NO default used for SF.
		if (hsl.getRateadjust() == null) {
			return BoolYN.YES;
		}
		return hsl.getRateadjust();
	}

	public void setFixRate(BoolYN boolYN) {
		// Goes straight to the cached HSL rather than through the handler like the other setters.
		hsl.setFixRate(boolYN);
	}

	public boolean isFixRate() {
		return hsl.isFixRate();
	}

	public void setAllowErates(BoolYN allowErates) {
		handler.setAllowErates(allowErates);
	}

	public void setDrbLvl(DRBLevel drbLvl) {
		handler.setDrbLvl(drbLvl);		
	}

	public void setMaxPbo(Integer maxpbo) {
		handler.setMaxPbo(maxpbo);
	}
	
	/**
	 * checks for the highest rate available
	 */
	public MaxRate getMaxRateAvailable(SpectralMode mode, MaxRate maxRateAllowedForSystem, CKTType cktType) {
		MaxRate maxRateAvailable=MaxRate.KBs_5696;//KBs_5696 is default
		boolean isErates = false;
		// The XML lookup always uses isErates false; the string it returns must equal a MaxRate
		// constant name, because valueOf throws otherwise.
		String  iMaxRateAvailable = XMLVerParamsUtil.getInstance().getForceModemRateParams(mode, isErates, cktType,getMetaLightNE().getProductSupport().getTl1Ver(), "MaxRate");//get maxRate from xml files.
		if(iMaxRateAvailable!=null){
			maxRateAvailable=MaxRate.valueOf(iMaxRateAvailable);
		}
		
		// On SDU4xx at TL1 6.1.2 fix and up, or on a CO with ML130 high rates, a fixed table by
		// mode and circuit type replaces the XML value; modes not listed keep the XML value or the
		// 5696 default.
		if((getMetaLightNE().getProductSupport().isTl1VerSupport_6_1_2_FixandUp() && getMetaLightNE().getProductSupport().isSDU4xx())||(isML130HighRates() && isCO())){
			// Example: EU10 with MEDIUM gives 1984; with AUTO, EU5E gives 3072 while EU10 and
			// EU10E give 5696; a circuit type matching none of these keeps the earlier value.
			if(mode==SpectralMode.EU5E||mode==SpectralMode.EU10||mode==SpectralMode.EU10E)
			{
				if(cktType == CKTType.ULTRASHORT){
					maxRateAvailable=MaxRate.KBs_5696;
				}else if (cktType==CKTType.EXTRASHORT){
					maxRateAvailable=MaxRate.KBs_3072;
				} else if (cktType==CKTType.SHORT){
					maxRateAvailable=MaxRate.KBs_2688;
				} else if (cktType==CKTType.MEDIUM){
					maxRateAvailable=MaxRate.KBs_1984;
				} else if (cktType==CKTType.LONG){
					maxRateAvailable=MaxRate.KBs_1024;
				} else if (cktType==CKTType.AUTO){
					//EU5E has a different value for AUTO than EU10 and EU10E
					if(mode==SpectralMode.EU5E){
						maxRateAvailable=MaxRate.KBs_3072;
					}else{
						maxRateAvailable=MaxRate.KBs_5696;
					}
				}
			}else if(mode==SpectralMode.NA1||mode==SpectralMode.NA2 ||  mode==SpectralMode.EU1 || mode==SpectralMode.EU4 || mode==SpectralMode.EU6|| mode==SpectralMode.EU7|| mode==SpectralMode.EU8|| mode==SpectralMode.EU9|| mode==SpectralMode.EU11E||
					mode==SpectralMode.EU14|| mode==SpectralMode.EU15||mode==SpectralMode.EU16||mode==SpectralMode.EU17||mode==SpectralMode.EU19)
			{
				maxRateAvailable=MaxRate.KBs_5696;
			}else if(mode==SpectralMode.EU2)
			{
				maxRateAvailable=MaxRate.KBs_2304;
			}else if(mode==SpectralMode.EU3 || mode == SpectralMode.EU11)
			{
				maxRateAvailable=MaxRate.KBs_3072;
			}else if(mode==SpectralMode.EU12E)
			{
				maxRateAvailable=MaxRate.KBs_4224;
			}
		}else{
			// Sets the XML value again; then, when the system has E-rates other than NONE and the
			// mode is NOLMT or its localized name contains CUSTOM, the result becomes 15232.
			if(iMaxRateAvailable!=null){
				MaxRate maxRate=MaxRate.valueOf(iMaxRateAvailable);
				maxRateAvailable=maxRate;
			}
			if(getMetaLightNE() != null && 
					getMetaLightNE().getSystemParams() != null && getMetaLightNE().getSystemParams().getErates() != null && !getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE) &&  (mode.equals(SpectralMode.NOLMT) || 
					GlobalResources.getLocalString(mode).toUpperCase().contains(SpectralMode.CUSTOM.toString()))){
				maxRateAvailable=MaxRate.KBs_15232;//with E-rates, NOLMT and custom modes allow 15232.
			}
		}
		// The result is capped by the system limit; for example, 5696 available with a 3072 system
		// limit returns 3072.
		return min(maxRateAvailable,maxRateAllowedForSystem);
	}

	// returns the end result- the min value.
	private MaxRate min(MaxRate MaxRateAvailable,
			MaxRate maxRateAllowedForSystem) {
			// On equal rates the system limit is returned, which carries the same rate.
			if(MaxRateAvailable.getRate()<maxRateAllowedForSystem.getRate()){
				return MaxRateAvailable;
			}
			return maxRateAllowedForSystem;
	}
	
	// starts the HSL initialization
	public void doInitHSL() {
		// Applies whatever the setters have passed to the handler.
		handler.init();
		
	}

	public boolean isRepeater() {
		// The first entity whose repeater flag is set decides the result; later entities are
		// ignored, and the result is false when none is set.
		for (int i = 0; i < entities.length; i++) {
			COHSL hsl = (COHSL) entities[i];
			if (hsl.getRepeater() != null) {
				return hsl.getRepeater().booleanValue();
			}
		}
		return false;
	}

	public boolean isMaxRateIsAllowedForRepeater(int forceRate) {
		int mluCount = ne.getMLUsCount();
		int mlpCount = ne.getMLPCount();
		int firstMLU = ne.getFirstIndexOfMLU();
		CAid hslId = hsl.getAid();
		// Scans every MLP slot from the first MLU up to the MLU count; for example, with forceRate
		// 3072 and an MLP on this HSL limited to 2304, the result is false.
		for (int i = firstMLU; i <= mluCount; i++) {
			for (int j = 1; j <= mlpCount; j++) {
				MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
				if (mlp != null) {
					if (mlp.getHSL() != null && mlp.getHSL().equals(hslId)) {
						if (mlp.getMaxRate().getRate() < forceRate) {
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	@Override
	public Object[] getTitleParams() {
		//Title has only one parameter
		if (handler.getEntities().length == 1) {
			return new Object[] { handler.getEntities()[0].getAid() };
		}
		return new Object[] { "" };
	}

	public Integer getMaxPbo() {
		if (restoreFromTemplate){
			Integer temp = calibConfFile.getIntegerProperty(HslTemplateProperties.MAX_PBO.getPropertyName());
			if(temp != null){
				return temp;
			}
		}
		// An unset max PBO is shown as the HSL's default.
		if(hsl.getMaxPbo() == null){
			return hsl.getDefaultMaxPbo();
		}
		return hsl.getMaxPbo();
	}

	public BoolYN getAutoCalib() {
		return hsl.getAutoCalib();
	}

	public Integer getDefaultMaxPbo() {
		return hsl.getDefaultMaxPbo();
	}

	public void setCktType(CKTType type) {
		handler.setCktType(type);		
	}

	public CKTType getCktType() {
		if (restoreFromTemplate){
			Object temp = calibConfFile.getProperty(HslTemplateProperties.CKT_TYPE.getPropertyName());
			if(temp != null){
				try{
					return CKTType.valueOf(temp.toString());
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		return hsl.getCktType();
	}

	public BoolYN getRepeater() {
		return hsl.getRepeater();
	}

	public CAid getAid() {
		return hsl.getAid();
	}

	public BoolYN isDRBEnable() {
		//CTC parameter from the system params, NO when not set.
		BoolYN drb = hsl.getMetaLightNE().getISystemParams().getCTC();
		if(drb == null){
			return BoolYN.NO;
		}
		return drb ;
	}

	public boolean isCPE3RDParty() {
		return hsl.isCPE3RDParty();
	}

	public boolean isOneAccessCpe() {
		return hsl.isOneAccessCpe();
	}

	public boolean isDrbNA(DRBLevel level) {
		// True for any of the five levels meaning DRB is not available.
		return level.equals(DRBLevel.NA_HW_MODEL) || level.equals(DRBLevel.NA_NE_CPE) 
				|| level.equals(DRBLevel.NA_OFF) || 
				level.equals(DRBLevel.NA_SWKEY_BLOCKED) || level.equals(DRBLevel.DRB_NOT_SUPPORTED);
	}

	/**
	 * saves the values to the calibration template file
	 */
	public void saveConfiguration(Map<HslTemplateProperties, Object> valuesMap) {
		try {
			//reload the file before updating it
			calibConfFile.load();
			for (Map.Entry<HslTemplateProperties, Object> entry : valuesMap.entrySet()) {
				HslTemplateProperties prop = entry.getKey();
				// Null values are written as empty strings, not removed.
				String value = entry.getValue() != null ? entry.getValue().toString() : "";
				calibConfFile.setProperty(prop.getPropertyName(), value);
			}
			calibConfFile.save();
		} catch (Exception e) {
			// Any failure during load, set or save goes to ExcHandler instead of propagating.
			new ExcHandler().handle(e);
		}
	}


	public final void setRestoreFromTemplate(boolean restoreFromTemplate) {
		this.restoreFromTemplate = restoreFromTemplate;
		// The template is reloaded even when the flag is turned off, so later getters see the
		// file's current contents.
		calibConfFile.load();
	}

	public boolean isML130HighRates() {
		return getMetaLightNE().isML130HighRates();
	}

	public boolean isSystemUPMGMT() {
		if(hsl.isUpMgmt()){
			return true;
		}
		return false;
	}
	
	public boolean isErates(){
		// A model 60 NE answers from its NE-wide E-rates setting, and a missing setting means
		// false.
		if(getMetaLightNE().getIProductSupport().isModel60()) {
			//extract E-Rates from NE Info
			StringEnumeration eRate = getMetaLightNE().getISystemParams().getErates();
			if(eRate != null)	
				return !Erates.NONE.getValue().equals(eRate.getValue());
			else
				return false;
		}
		CAid keys[] = hsl.getAssignMlpAids();
		// Otherwise the answer is false as soon as any assigned MLP reports NONE; missing MLPs or
		// unset values are skipped, and no assigned MLPs gives true.
		for (int i = 0; i < keys.length; i++) {
			MLP mlp = (MLP)getMetaLightNE().getEntity(keys[i]);
			if(mlp != null){
		    	if(mlp.getErates() != null){
		    		if(Erates.NONE.getValue().equals(mlp.getErates().getValue())){
		    			return false;
		    		}
		    	}
			}
		}
		return true;
	}
	
	public boolean isEratesDetectedCPE() {
		// The answer defaults to true when there is no cached HSL, no detected CPE, or the CPE's
		// NE is not found or not attached.
		if (hsl != null) {
			CAid hslPeer = hsl.getPeerHslAsAid();
			IDetectedCPE detectedCpe = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(hsl);
			if (null != detectedCpe) {
				// The detected CPE's NE is found by its TID, and its peer HSL is read at the first
				// index of the peer aid.
				IVersionNetworkElement versionNetwork = GlobalResources.getNEByTID(detectedCpe.getDetectedCpeTid());
				if (null != versionNetwork && null != versionNetwork.getAttached()) {
					IHSL cpeHsl = versionNetwork.getAttached().getIHSL(hslPeer.getIndexes()[0]);
					// A model 60 CPE uses its NE-wide E-rates setting, and a model 2300 CPE always
					// counts as supporting E-rates.
					if(versionNetwork.getMetaLightNE().getIProductSupport().isModel60()) {
						//extract E-Rates from NE info
						StringEnumeration eRate = versionNetwork.getMetaLightNE().getISystemParams().getErates();
						if(eRate != null)	
							return !Erates.NONE.getValue().equals(eRate.getValue());
						else
							return false;
					} else if (versionNetwork.getMetaLightNE().getIProductSupport().isModel2300()) {
						return true;
					} else {
						CAid keys[] = cpeHsl.getAssignMlpAids();
						for (int i = 0; i < keys.length; i++) {
							MLP mlp = (MLP)getMetaLightNE().getEntity(keys[i]);
							if(mlp != null){
						    	if(mlp.getErates() != null){
						    		if(!Erates.NONE.getValue().equals(mlp.getErates().getValue())){
						    			return false;
						    		}
						    	}
							}
						}
					}
				}
			}
		}
		return true;
	}
	
	public boolean isEratesSupportedByXR() {
		// Only a repeater HSL asks the SRU line set about its assigned MLPs; a non-repeater HSL
		// always gets true.
		if(null != getRepeater() && getRepeater().booleanValue()) {
			return getMetaLightNE().getSruLineSet().isEratesSupportedByXR(hsl.getAssignMlpAids());
		}
		return true;
	}
	
	public void refreshLineInvData() {
		// Refreshes line data for this HSL's assigned MLPs, and does nothing when there is no
		// cached HSL.
		if (hsl != null) {
			CAid keys[] = hsl.getAssignMlpAids();
			ne.getSruLineSet().refreshLineData(keys, true);
		}
	}

	public final boolean isRestoreFromTemplate() {
		return restoreFromTemplate;
	}
	
	public boolean isSupprotDSS() {
		return getProductSupport().isFeatureSupported(Feature.DSS);
	}

	public boolean isCPESupportDRB() {
		return hsl.isCPESupportDRB();
	}
	
	public boolean isCPEHWSupportDRB() {
		return hsl.isHWSupportDRB();
	}

	public boolean isCPESWSupportDRB() {
		return hsl.isSWSupportDRB();
	}
	
	public Integer getRestoreBwTh() {
		return hsl.getRestoreBwTh();
	}
	
	public CPEDRBLevel getCPEDrbLevel(){
		return hsl.getCPEDRBLevel();
	}
	
	public boolean isDeploymentRules(SpectralMode sMode){
		// True only for a repeater HSL in NA3, EU19 or CUSTOM mode.
		if (null != getRepeater() && getRepeater().booleanValue() && 
				(SpectralMode.NA3.equals(sMode) || SpectralMode.EU19.equals(sMode) || SpectralMode.CUSTOM.equals(sMode))){
			return true;
		}
		return false;
	}

	public boolean isMLCPEDropAndContinue() {
		// local NE of one of these models with an enabled STU-R HSL
		if((this.getProductSupport().isModel698() || this.getProductSupport().isModel688() || this.getProductSupport().isModel2300() || this.getProductSupport().isModel230())) {
			int hslCount = this.getMetaLightNE().getHSLCount();
			int firstHsl = this.getMetaLightNE().getFirstIndexOfHSL();
			// The HSL indexes run from the first index up to the HSL count inclusive, and slots
			// without an HSL are skipped.
			for (int i=firstHsl;i<=hslCount;i++){
				IHSL hsl = this.getMetaLightNE().getIHSL(i);
				if(hsl!= null && hsl.isEnabled() && (Site.STU_R.equals(hsl.getSite()))){
					return true;
				}									
			}
		}
		// detected CPE NE of one of these models having at least one CPE HSL
		IDetectedCPE detectedCpe = this.getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this.hsl);
		if (null != detectedCpe) {
			IVersionNetworkElement versionNetwork = GlobalResources.getNEByTID(detectedCpe.getDetectedCpeTid());
			if (null != versionNetwork && null != versionNetwork.getAttached()) {
				IMetaLightNE ne = versionNetwork.getMetaLightNE();
				IProductSupport productSupport = ne.getIProductSupport();
				if(productSupport.isModel698() || productSupport.isML688() || productSupport.isModel2300() || productSupport.isModel230()) {
					return ne.isAtLeastOneHslIsCPE();
				}
			}
		}
		return false;
	}	
	
	@Override
	public boolean needsInitialization() {
		// Always reports that the dialog needs initialization.
		return true;
	}

}
