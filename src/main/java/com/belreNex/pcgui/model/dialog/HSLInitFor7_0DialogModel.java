/*
 * Backs a dialog that sets line-initialisation parameters on one or more selected HSL entities.
 * initFromView wraps the selection in an HSLsGroup and reads the first selected HSL. If that HSL
 * is uncalibrated, a shared properties file is loaded, and its values take precedence in the
 * template-aware getters; the getters fall back to the HSL's own values when a key is missing or
 * cannot be parsed. Setters forward user choices to the group handler, doInitHSL runs the group's
 * init, and saveConfiguration writes chosen values back to the same file. The remaining methods
 * derive rate limits and capability flags from the NE, its MLPs and the detected CPE.
 */
package com.belreNex.pcgui.model.dialog;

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
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.logic.HSLCalibMode;
import com.belreNex.metalight.logic.HSLsGroup;
import com.belreNex.mlenum.CKTType;
import com.belreNex.mlenum.CPEDRBLevel;
import com.belreNex.mlenum.DRBLevel;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.Feature;
import com.belreNex.mlenum.MaxRate;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.SpectralMode;
import com.belreNex.pcgui.ExcHandler;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.HslTemplateProperties;
import com.belreNex.util.XMLVerParamsUtil;

import java.util.Map;

public class HSLInitFor7_0DialogModel extends MultipleEntitiesDialogModel {
    private HSLsGroup handler;
    private int mlpEnabled;
    private COHSL hsl;
    private boolean restoreFromTemplate;
    /**
     * Because this is static, every instance of the dialog model reads and writes the same
     * template file. Its contents are loaded on demand by initFromView, setRestoreFromTemplate and
     * saveConfiguration, not when the class is loaded.
     */
    private static PropertiesFileUtil calibConfFile = new PropertiesFileUtil(HSLConfigDialogModel.CONFIG_FILE_NAME);
    public HSLInitFor7_0DialogModel() {
        this.restoreFromTemplate = false;
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // A new handler is built on each initFromView call and given the selected entities, so
        // every setter and doInitHSL applies to the whole selection.
        handler = new HSLsGroup(ne);
        handler.setEntities(entities);
        mlpEnabled = handler.getMLPsEnabled();
        // Only the first index of the handler's aid is used, so with several HSLs selected the
        // getters reflect that one HSL. Every getter that dereferences hsl needs initFromView to
        // have run and found it non-null.
        hsl = (COHSL) ne.getHSL(handler.getAid().getIndexes()[0]);
        if(hsl!=null){
        	// Template restore is switched on only for an uncalibrated HSL, and the file is loaded
        	// here so the template-aware getters can read it.
        	if ((HSLCalibMode.NOTCALIB.equals(HSLCalibMode.getCalibMode(hsl)))){
        		restoreFromTemplate = true;
        		calibConfFile.load();
        	}
        }
    }

    public boolean isCalibrated() {
        // Calibrated requires the HSL to be up and not in diagnostic state; hasCalibData below
        // drops the up requirement.
        return hsl.isUp()  && !hsl.isDiagnostic();
    }

    public boolean hasCalibData() {
    	return !hsl.isDiagnostic();  
    }
    
    public boolean isActive() {
        return hsl.isActive();
    }
    
	public SpectralMode getSpectralMode() {
		// While restoring, the template value wins. The stored text must match an enum constant
		// name exactly; otherwise valueOf throws, the stack trace is printed and the HSL's current
		// mode is returned instead.
		if (restoreFromTemplate) {
			Object obj = calibConfFile.getProperty(HslTemplateProperties.SPECTRAL_MODE.getPropertyName());
			if(obj!=null){
				try {
					SpectralMode specMode = SpectralMode.valueOf(obj.toString());
					return specMode;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return hsl.getSpectralMode();
	}
   
	/**
	 * This uses the same template lookup as getSpectralMode, but the fallback ignores the HSL's
	 * current mode and yields a product-dependent default.
	 */
	public SpectralMode getDefaultSpectralMode() {
		if (restoreFromTemplate) {
			Object obj = calibConfFile.getProperty(HslTemplateProperties.SPECTRAL_MODE.getPropertyName());
			if(obj!=null){
				try {
					SpectralMode specMode = SpectralMode.valueOf(obj.toString());
					return specMode;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		/*
		 * The ML3.0ti should have different default spectral mode, all others use the one from the framework.
		 */
		if (getMetaLightNE().getProductSupport().isFixRelease3_0ti()){
			return SpectralMode.valueOf(SpectralMode.EU2.toString());
		}
		return SpectralMode.getDefaultValue();
	}
	
    
    public Integer getBWTarget() {
    	if (restoreFromTemplate) {
			// A null result means the key is absent or not an integer, which falls through to the
			// HSL value. getForceRate, getSnrMarginReq and getMaxPbo follow the same pattern.
			Integer temp = calibConfFile.getIntegerProperty(HslTemplateProperties.BW_TARGET.getPropertyName());
			if (temp != null) {
				return temp;
			}
		}
        return hsl.getBWTarget();
    }
    
    public Integer getBWProt() {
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
    	if (restoreFromTemplate) {
			Integer temp = calibConfFile.getIntegerProperty(HslTemplateProperties.FORCE_RATE.getPropertyName());
			if (temp != null) {
				return temp;
			}
		}
        return hsl.getForceRate();
    }
    
    public Integer getSnrMarginReq() {
    	if (restoreFromTemplate) {
			Integer temp = calibConfFile.getIntegerProperty(HslTemplateProperties.SNR_MARGIN_REQ.getPropertyName());
			if (temp != null) {
				return temp;
			}
		}
        return hsl.getSnrMarginReq();
    }
    
    /**
     * This bypasses the template and returns the value the HSL currently holds, even while
     * restoring.
     */
    public Integer getActualSnrMarginReq() {
    	return hsl.getSnrMarginReq();
    }
    
    public BoolYN getSf() {
    	if (restoreFromTemplate) {
			BoolYN temp = calibConfFile.getBoolYNProperty(HslTemplateProperties.SF.getPropertyName());
			if (temp != null) {
				return temp;
			}
		}
    	// With no template value and no HSL value, the result is NO; getRateadjust returns YES in
    	// the same situation.
    	if (hsl.getSf() == null){
    		return BoolYN.NO; 
    	}
        return hsl.getSf();
    }
    
    public int getMinBwTarget(){
    	return hsl.getMinBwTarget();
    }
    
    public int getMaxBwTarget(){
    	return hsl.getMaxBwTarget();
    }
    
    public DRBLevel getDrbLvl() {
    	if (restoreFromTemplate) {
			Object temp = calibConfFile.getProperty(HslTemplateProperties.DRB_LEVEL.getPropertyName());
			if (temp != null) {
				try {
					// DRB level is stored by display name rather than enum name, so it is parsed
					// through ParseUtil. A failed parse is printed and falls back to the HSL
					// value.
					return ParseUtil.valueOfDisplayName(DRBLevel.class, temp.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
        return hsl.getDrbLvl();
    }
    
    public boolean isDrbSupprotBySW() {
    	return getMetaLightNE().getSystemParams().isDRBSwSupport();
    }
    
    public boolean isDrbSupprotByHW(){
    	return getMetaLightNE().getSystemParams().isDRBHwSupport();
    }
    
    @Override
    public boolean performEdit() {
    	return true;
    }
    
    public void setMinPbo(Integer minpbo) {
        handler.setMinPbo(minpbo);
    }
    
    public void setBWTarget (Integer bw) {
        handler.setBWTarget(bw);
    }
    
    public void setSpectralMode(String mode){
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
    
    public void setRateadjust(BoolYN rateadjust){
    	handler.setRateadjust(rateadjust);
    }
    
    public BoolYN getRateadjust(){
    	if (restoreFromTemplate) {
			BoolYN temp = calibConfFile.getBoolYNProperty(HslTemplateProperties.RATEAD_JUST.getPropertyName());
			if (temp != null) {
				return temp;
			}
		}
    	if (hsl.getRateadjust() == null){
    		return BoolYN.YES;
    	}
    	
    	return hsl.getRateadjust();
    }
    
    /**
     * The cast requires every selected entity to be a COHSL, while isFixRate reads back only the
     * first selected HSL.
     */
    public void setFixRate(BoolYN boolYN) {
    	// Written directly to every selected entity rather than through the handler.
    	for (int i = 0; i < entities.length; i++) {
    		((COHSL) entities[i]).setFixRate(boolYN);
    	}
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
     * get the Max Rate By Spectral and Cable type .
     * @param mode - Spectral Mode
     * @param maxRateAllowedForSystem -  Max Rate Allowed For System
     * @param cktType - Cable Type
     * @return the lower of the rate available for the mode and the rate allowed for the system
     */
    public MaxRate getMaxRateAvailable(SpectralMode mode,MaxRate maxRateAllowedForSystem, CKTType cktType){
    	// This starting value survives only when the XML parameters give no rate and no later
    	// branch replaces it.
    	MaxRate maxRateAvailable = MaxRate.KBs_5696;

    	// eRates is always passed as false to the XML lookup, so the table gives the non-eRates
    	// rate; the eRates increase happens only in the else branch below.
    	boolean isErates = false;    	
        String iMaxRateAvailable = XMLVerParamsUtil
                .getInstance()
                .getForceModemRateParams(mode, isErates, cktType, getMetaLightNE().getProductSupport().getTl1Ver(),"MaxRate");  
        if (iMaxRateAvailable != null) {
        	maxRateAvailable = MaxRate.valueOf(iMaxRateAvailable);
        } 
        // When either product condition holds, the table rate is overridden by a fixed rate per
        // spectral mode. For EU5E, EU10 and EU10E the rate also depends on cable type. Modes not
        // listed keep the table rate. Example: EU10 with SHORT gives KBs_2688, which is then
        // capped by the system limit.
        if((getMetaLightNE().getProductSupport().isTl1VerSupport_6_1_2_FixandUp() && getMetaLightNE().getProductSupport().isSDU4xx())||(isML130HighRates() && isCO())){        	
        	if ( mode ==SpectralMode.EU5E || mode ==SpectralMode.EU10 || mode ==SpectralMode.EU10E){
        		if (cktType == CKTType.ULTRASHORT){
        			maxRateAvailable = MaxRate.KBs_5696;
        		}else if (cktType == CKTType.EXTRASHORT){
        			maxRateAvailable = MaxRate.KBs_3072;
        		}else if (cktType == CKTType.SHORT){
        			maxRateAvailable = MaxRate.KBs_2688;
        		}else if (cktType == CKTType.MEDIUM){
        			maxRateAvailable = MaxRate.KBs_1984;
        		}else if (cktType == CKTType.LONG){
        			maxRateAvailable = MaxRate.KBs_1024;
        		}else if (cktType == CKTType.AUTO){
        			// Under AUTO cable type, EU5E caps at KBs_3072, while EU10 and EU10E get
        			// KBs_5696.
        			if (mode == SpectralMode.EU5E){
        				maxRateAvailable = MaxRate.KBs_3072;
        			}
        			else{
        				maxRateAvailable =  MaxRate.KBs_5696;
        			}
        		}
        	}
        	else if(mode ==SpectralMode.NA1 || mode ==SpectralMode.NA2 || mode ==SpectralMode.EU1 || mode ==SpectralMode.EU4 || mode ==SpectralMode.EU6 || mode ==SpectralMode.EU7 || mode ==SpectralMode.EU8 || mode ==SpectralMode.EU9 || mode ==SpectralMode.EU11E || mode ==SpectralMode.EU14 || mode ==SpectralMode.EU15 || mode ==SpectralMode.EU16 || mode ==SpectralMode.EU17 || mode ==SpectralMode.EU19){
    			maxRateAvailable =  MaxRate.KBs_5696;
    		}
        	else if(mode == SpectralMode.EU2){
        		maxRateAvailable =  MaxRate.KBs_2304;
        	}
        	else if(mode == SpectralMode.EU3 || mode == SpectralMode.EU11){
        		maxRateAvailable =  MaxRate.KBs_3072;
        	}else if(mode == SpectralMode.EU12E){
        		maxRateAvailable =  MaxRate.KBs_4224;
        	}
        	
        }
        else{
	        if (iMaxRateAvailable != null) {
	        	MaxRate maxRate = MaxRate.valueOf(iMaxRateAvailable);
	        	maxRateAvailable = maxRate;            
	        }
	        // The rate is raised to KBs_15232 when the NE's eRates setting is present and not
	        // NONE, and the mode is either NOLMT or has a localized name that, upper-cased,
	        // contains the CUSTOM constant's name. The raised rate is still capped by the system
	        // limit below.
	        if ( getMetaLightNE() != null && getMetaLightNE().getSystemParams() != null && getMetaLightNE().getSystemParams().getErates()!= null && !getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE)&& (mode.equals(SpectralMode.NOLMT) || GlobalResources.getLocalString(mode).toUpperCase().contains(SpectralMode.CUSTOM.toString()))){
	        	maxRateAvailable = MaxRate.KBs_15232;
	        }
        }
        
        // Example: KBs_15232 available against a system limit of KBs_5696 returns KBs_5696.
        return min(maxRateAvailable, maxRateAllowedForSystem);
    }
    
    private MaxRate min(MaxRate MaxRateAvailable, MaxRate maxRateAllowedForSystem) {
    	// The comparison uses getRate values. On a tie the system limit is returned, which has the
    	// same rate.
    	if (MaxRateAvailable.getRate() < maxRateAllowedForSystem.getRate()){
    		return MaxRateAvailable;
    	}else{
    		return maxRateAllowedForSystem;
    	}
	}

	public void doInitHSL() {
        handler.init();
    }
    
    public boolean isRepeater(){
    	// The first entity with a non-null repeater flag decides the result, and later entities
    	// are not consulted. If no entity has the flag set, the result is false.
    	for (int i = 0; i < entities.length; i++) {
	    	COHSL hsl = (COHSL) entities[i];
	    	if (hsl.getRepeater() != null){
	    		return hsl.getRepeater().booleanValue();
	    	}
    	}
    	return false;
    }
    
    /*
     * Checks if there is at least one mlp that has an max rate which is less than forceRate and therefore this max rate is not allowed to be selected.
     */
    public boolean isMaxRateIsAllowedForRepeater(int forceRate){
    	int mluCount = ne.getMLUsCount();
    	int mlpCount = ne.getMLPCount();
    	int firstMLU = ne.getFirstIndexOfMLU();
    	CAid hslId = hsl.getAid();
    	
    	// Both loops use inclusive upper bounds: MLU indices run from the first MLU index up to
    	// the MLU count, and MLP indices from 1 up to the MLP count. Only MLPs whose HSL equals
    	// this HSL's aid are tested, and the first one whose max rate is below forceRate returns
    	// false. Example: a forceRate of 2048 with an assigned MLP at 1024 gives false.
    	for (int i = firstMLU; i <= mluCount; i++) {
			for (int j = 1; j <= mlpCount; j++) {
				MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
			
				if (mlp != null){
					// mlp is assign to this hsl
					if (mlp.getHSL() != null && mlp.getHSL().equals(hslId)){
						if (mlp.getMaxRate().getRate() < forceRate){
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
		// The aid appears in the title only when exactly one entity is selected; with several, an
		// empty string is shown.
		if (handler.getEntities().length==1){
		 return new Object[] {handler.getEntities()[0].getAid()};
		}
		else{
			return new Object[] {""};
		}
	}	
    
    public Integer getMaxPbo(){
    	if (restoreFromTemplate) {
			Integer temp = calibConfFile.getIntegerProperty(HslTemplateProperties.MAX_PBO.getPropertyName());
			if (temp != null) {
				return temp;
			}
		}
    	// With no template value, a null max PBO falls back to the HSL's default rather than being
    	// returned as null.
    	if (hsl.getMaxPbo() == null){
    		return hsl.getDefaultMaxPbo();
    	}
    	return hsl.getMaxPbo();
    }
    
    public BoolYN getAutoCalib(){
    	return hsl.getAutoCalib();
    }
    
    public Integer getDefaultMaxPbo(){
        return hsl.getDefaultMaxPbo();
    }
    
    public void setCktType(CKTType type){
        handler.setCktType(type);
    }
    
    public CKTType getCktType(){
    	if (restoreFromTemplate) {
			Object temp = calibConfFile.getProperty(HslTemplateProperties.CKT_TYPE.getPropertyName());
			if (temp!=null) {
				try {
					return CKTType.valueOf(temp.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
        return hsl.getCktType();
    }
    
    public BoolYN getRepeater() {
        return hsl.getRepeater();
    }
    
    public CAid getAid(){
    	return hsl.getAid();
    }
    
    public BoolYN isDRBEnable(){
    	// The system CTC flag is read here; a null value is reported as NO.
    	BoolYN drb = hsl.getMetaLightNE().getISystemParams().getCTC();
    	if (drb == null){
    		return BoolYN.NO;
    	}else{
    		return drb;
    	}
    }
    public boolean isCPE3RDParty(){
    	return hsl.isCPE3RDParty();
    }
    public boolean isOneAccessCpe(){
    	return hsl.isOneAccessCpe();
    }
    
	public boolean isDrbNA(DRBLevel level) {
		// This returns true for the five not-applicable levels. level must be non-null because
		// equals is called on it.
		return level.equals(DRBLevel.NA_HW_MODEL) 
			   || level.equals(DRBLevel.NA_NE_CPE)
			   || level.equals(DRBLevel.NA_OFF)
			   || level.equals(DRBLevel.NA_SWKEY_BLOCKED)
			   || level.equals(DRBLevel.DRB_NOT_SUPPORTED)
			   ;
	}

	public void saveConfiguration(Map<HslTemplateProperties, Object> valuesMap) {
		try {
			// The file is loaded first so that keys missing from the map keep their stored values
			// when it is saved. Null map values are written as empty strings. Any failure in load,
			// set or save goes to ExcHandler instead of propagating.
			calibConfFile.load();
			for (Map.Entry<HslTemplateProperties, Object> entry : valuesMap.entrySet()) {
				HslTemplateProperties prop =  entry.getKey();
				String value = entry.getValue() != null ? entry.getValue().toString(): "";
				calibConfFile.setProperty(prop.getPropertyName(), value);
			}
			calibConfFile.save();
		} catch (Exception e) {
			new ExcHandler().handle(e);
		}
	}

	public final void setRestoreFromTemplate(boolean restoreFromTemplate) {
		this.restoreFromTemplate = restoreFromTemplate;
		// The template file is reloaded on every call, including when restore is being switched
		// off.
		calibConfFile.load();
	}
	
	public boolean isML130HighRates(){
		return getMetaLightNE().isML130HighRates();
	}
	public boolean isSystemUPMGMT(){
		if (hsl.isUpMgmt() == true){
			return true;
		}
		return false;
	}
	
	/**
	 * On a Model60 the system eRates setting decides; otherwise eRates is off
	 * as soon as one assigned MLP has eRates set to NONE.
	 */
	public boolean isErates(){
		if(getMetaLightNE().getIProductSupport().isModel60()){
			StringEnumeration eRate = getMetaLightNE().getISystemParams().getErates();
			if(eRate!=null){
				// eRates counts as on unless the system value equals NONE's value, compared by
				// string value. A null setting counts as off.
				return !Erates.NONE.getValue().equals(eRate.getValue());
			}else{
				return false;
			}
		}else{
			// If there are no assigned MLPs, or none of them reports NONE, the result is true.
			CAid[] keys = hsl.getAssignMlpAids();
			for (int i = 0; i < keys.length; i++) {
				MLP mlp = (MLP)getMetaLightNE().getEntity(keys[i]);
				if(mlp!=null && mlp.getErates()!=null && Erates.NONE.getValue().equals(mlp.getErates().getValue())){
					return false;
				}
			}
			return true;
		}
	}
	
	public boolean isEratesDetectedCPE(){
		
		// This resolves the detected CPE for this HSL and then its NE by TID. Any missing link
		// (null hsl, no detected CPE, NE not found or not attached) yields true.
		if (hsl != null){
			CAid hslPeer = hsl.getPeerHslAsAid();
			IDetectedCPE detectedCpe = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(hsl);
			if (detectedCpe != null) {
				IVersionNetworkElement versionNetwork = GlobalResources.getNEByTID(detectedCpe.getDetectedCpeTid());
		        if(versionNetwork != null && versionNetwork.getAttached() != null){
		        	// The CPE-side HSL is looked up by the first index of this HSL's peer aid.
		        	IHSL cpeHsl = versionNetwork.getAttached().getIHSL(hslPeer.getIndexes()[0]);
		        	// On the first remote product type, the remote system's eRates setting
		        	// decides. The next product type always gives true. For other types, the
		        	// result is false as soon as an MLP assigned to the CPE HSL (looked up through
		        	// this NE) has eRates other than NONE.
		        	if(versionNetwork.getMetaLightNE().getIProductSupport().isModel60()){
		        		StringEnumeration eRate = versionNetwork.getMetaLightNE().getISystemParams().getErates();
		        		
		    			if(eRate!=null){
		    				return !Erates.NONE.getValue().equals(eRate.getValue());
		    			}else{
		    				return false;
		    			}
		        	}else{
		        		if(versionNetwork.getMetaLightNE().getIProductSupport().isModel2300()){
		        			return true;
		        		}
		        		CAid[] keys = ((COHSL) cpeHsl).getAssignMlpAids();
		        		for (int i = 0; i < keys.length; i++) {
		        			MLP mlp = (MLP)getMetaLightNE().getEntity(keys[i]);
		        			if(mlp!=null && mlp.getErates()!=null && !Erates.NONE.getValue().equals(mlp.getErates().getValue())){
		        				return false;
		        			}
		        		}
		        	}
		     	}
			}
		}
		return true;
	}
	
	/**
	 * Queries the XR line set for repeater HSLs; other HSLs give true.
	 */
	public boolean isEratesSupportedByXR(){
		if(getRepeater()!=null && getRepeater().booleanValue())
		{
			return getMetaLightNE().getSruLineSet().isEratesSupportedByXR(hsl.getAssignMlpAids());
		}
		
		return true;
	}
	
	/**
	 * The method refresh line inventory data for mlp that related to the hsl
	 */
	public void refreshLineInvData(){
		if(hsl != null){
			CAid[] keys = hsl.getAssignMlpAids();
			// The HSL's assigned MLP aids are passed with the flag set to true; nothing happens
			// when hsl is null.
			ne.getSruLineSet().refreshLineData(keys, true);
		}
	}

	/**
	 * @return the restoreFromTemplate
	 */
	public final boolean isRestoreFromTemplate() {
		return restoreFromTemplate;
	}
	
	public boolean isSupprotDSS() {
		return getProductSupport().isFeatureSupported(Feature.DSS);
	}
	
	public boolean isCPESupportDRB(){
		return hsl.isCPESupportDRB();
	}
	public boolean isCPEHWSupportDRB(){
		return hsl.isHWSupportDRB();
	}
	public boolean isCPESWSupportDRB(){
		return hsl.isSWSupportDRB();
	}
	public Integer getRestoreBwTh(){
		return hsl.getRestoreBwTh();
	}
	public CPEDRBLevel getCPEDrbLevel(){
		return hsl.getCPEDRBLevel();
	}
	
	/**
	 * Checks whether this NE has an enabled STU-R HSL, or whether the detected CPE
	 * of this HSL is a supported model with at least one CPE HSL.
	 */
	public boolean isMLCPEDropAndContinue(){
		// For the listed local product types, HSL indices from first to count inclusive are
		// scanned, and the first enabled HSL at the STU_R site returns true.
		if( ((getProductSupport().isModel698()||
			  getProductSupport().isModel688())||
			  getProductSupport().isModel2300()||
			  getProductSupport().isModel230())){
			int hslCount = getMetaLightNE().getHSLCount();
	        int firstHsl = getMetaLightNE().getFirstIndexOfHSL();
	        // The upper bound is inclusive, like the MLU loop above.
	        for(int i=firstHsl;i<=hslCount;i++){
	        	// This local variable shadows the field; the detected-CPE lookup below uses the
	        	// field again.
	        	IHSL hsl = getMetaLightNE().getIHSL(i);
	        	if(hsl!=null && hsl.isEnabled()){
	        		if(Site.STU_R.equals(hsl.getSite()))
	        			return true;
	        	}
	        } 
		}
		// This is also reached when the local scan finds no STU_R HSL. The remote NE must be one
		// of the listed product types, and the answer then comes from its own at-least-one-CPE-HSL
		// check.
		IDetectedCPE detectedCpe = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(hsl);
		if (detectedCpe != null) {
			 IVersionNetworkElement versionNetwork = GlobalResources.getNEByTID(detectedCpe.getDetectedCpeTid());
			 if(versionNetwork != null && versionNetwork.getAttached() != null){
				 IMetaLightNE ne = versionNetwork.getMetaLightNE();
				 IProductSupport productSupport = ne.getIProductSupport();
				 if( (productSupport.isModel698() || productSupport.isML688()) || productSupport.isModel2300() || productSupport.isModel230()){
					 return ne.isAtLeastOneHslIsCPE();
				 }
			 }
		}
		return false;
	}
}
