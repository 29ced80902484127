/*
 * Dialog model behind the HSL initialization dialog. initFromView must run first: it records the
 * MLP counts from the view's COHSLModel and looks up the COHSL entity that most getters and
 * setters here read and write. The rate helpers compute the highest selectable modem rate in one
 * of two ways: from spectral mode, circuit type and extended-rate permission, or from an
 * equivalent working length. doInitHSL calls init on the HSL and turns one specific TL1 error into
 * an error dialog. performEdit does nothing and reports success.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MLP;
import com.talnoTec.mlenum.CKTType;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.LengthUnit;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.mlenum.SpectralMode;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.COHSLModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.XMLVerParamsUtil;

public class HSLInitDialogModel extends DialogModel {

	private COHSL hsl;
	private int mlpEnabled;
	/**
	 * Stays -1 when the NE pair has no peer, because initFromView only overwrites it when a peer
	 * exists.
	 */
	private int peerMlpEnabled = -1;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		COHSLModel model = (COHSLModel) view.getModel();
		mlpEnabled = model.getMLPsEnabled();
		if(model.getMetaLightNE().getPair().getPeer() != null) {
			peerMlpEnabled = model.getPeerMLPsEnabled();
		}
		// The HSL is chosen by the first index of the model's aid. It is null until this line
		// runs, so every delegating method fails with a NullPointerException if called before
		// initFromView.
		hsl = (COHSL) ne.getHSL(model.getAid().getIndexes()[0]);
	}
	
	
	public boolean isSupportedErates() {
		//always support in ml130 co
		if(isML130HighRates() &&  isCO() )
			return true;
		// Because && binds tighter than ||, this returns false for any SDU3xx product whatever its
		// erates, or for a Model60 product whose system erates setting is exactly NONE.
		if (getProductSupport().isModel60() &&
			getMetaLightNE().getSystemParams().getErates() != null && 
				getMetaLightNE().getSystemParams().getErates().equals(com.talnoTec.mlenum.Erates.NONE)  ||
				getProductSupport().isSDU3xx())
			return false;
		return true;
	}
	
	public int getPeerMlpEnabled() {
		return peerMlpEnabled;
	}

	
	/**
	 * Counts as calibrated only when the HSL is up and not diagnostic. hasCalibData checks just
	 * the diagnostic part.
	 */
	public boolean isCalibrated() {
		return hsl.isUp() && !hsl.isDiagnostic();
	}
	
	public boolean hasCalibData() {
		return !hsl.isDiagnostic();
	}
	
	public boolean isActive() {
		return hsl.isActive();
	}
	
	public Integer getEquivalentWorkLength() {
		return hsl.getEquivalentWorkLength();
	}
	
	public LengthUnit getEWLUnit() {
		return hsl.getEWLUnit();
	}

	public SpectralMode getSpectralMode() {
		return hsl.getSpectralMode();
	}
	
	public Integer getBWTarget() {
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
		return hsl.getForceRate();
	}
	
	public Integer getSnrMarginReq() {
		return hsl.getSnrMarginReq();
	}
	
	public BoolYN getSf() {
		return hsl.getSf();
	}
	
	public BoolYN getAdapt() {
		return hsl.getAdapt();
	}
	/**
	 * A null adapt value is treated as not adaptive.
	 */
	public boolean isAdaptive() {
		return getAdapt() != null ? getAdapt().booleanValue():false;
	}
	
	public Integer getBWRequired() {
		return hsl.getBWRequired();
	}
	
	
	
	public BoolYN getAllowErates() {
		// A missing allow-erates value reads as NO, while getRateadjust below treats a missing
		// value as YES.
		if(hsl.getAllowErates()==null)
			return BoolYN.NO;
		return hsl.getAllowErates();
	}
	
	public int getMinBwTarget() {
		return hsl.getMinBwTarget();
	}
	
	public int getMaxBwTarget() {
		return hsl.getMaxBwTarget();
	}
	
	public boolean isCPE3RDParty() {
		return hsl.isCPE3RDParty();
	}
	
	public boolean isML40OrOneAccessCpe(){
		return hsl.isML40OrOneAccessCpe();
	}
	
	@Override
	public boolean performEdit() {
		return true;
	}
	
	public void setMinPbo(Integer minpbo) {
		hsl.setMinPbo(minpbo);
	}
	
	public void setBWTarget(Integer bw) {
		hsl.setBWTarget(bw);
	}
	
	public void setLinesRequired(Integer lines) {
		hsl.setLinesRequired(lines);
	}
	
	public void setLinesProtRequired(Integer lines) {
		hsl.setLinesProtRequired(lines);
	}
	
	public void setBWProtRequired(Integer bw) {
		hsl.setBWProtRequired(bw);
	}
	
	public void setEquivalentWorkLength(Integer ewl) {
		hsl.setEquivalentWorkLength(ewl);
	}

	public void setLengthUnit(LengthUnit unit) {
		hsl.setLengthUnit(unit);
	}
	
	public void setSpectralMode(String mode) {
		hsl.setSpectralMode(mode);
	}
	
	public void setForceRate(Integer rate) {
		hsl.setForceRate(rate);
	}
	
	public void setSnrMarginReq(Integer snr) {
		hsl.setSnrMarginReq(snr);
	}
	
	public void setSf(BoolYN sf) {
		hsl.setSf(sf);
	}
	
	public void setAdapt(BoolYN adapt) {
		hsl.setAdapt(adapt);
	}
	
	
	public void setRateadjust(BoolYN rateadjust) {
		hsl.setRateadjust(rateadjust);
	}
	
	public BoolYN getRateadjust() {
		if(hsl.getRateadjust()==null)
			return BoolYN.YES;
		return hsl.getRateadjust();
	}

	public void setModemRate(MaxRate rate) {
		hsl.setMLPRate(rate);
	}
	
	public MaxRate getModemRate() {
		return hsl.getMLPRate();
	}
	
	public void setFixRate(BoolYN boolYN) {
		hsl.setFixRate(boolYN);
	}
	
	public boolean isFixRate() {
		return hsl.isFixRate();
	}
	
	public void setAllowErates(BoolYN allowErates) {
		hsl.setAllowErates(allowErates);
	}

	/**
	 * Starts from 5696 and takes the XML parameter lookup, keyed on mode, erates flag, circuit
	 * type and TL1 version, when it returns a name. Selected platforms then override that value
	 * from fixed tables. Whatever is chosen is finally capped by maxRateAllowedForSystem through
	 * min.
	 */
	public MaxRate getMaxRateAvailable(SpectralMode mode,MaxRate maxRateAllowedForSystem,BoolYN isAllowErate,CKTType cktType) {
		MaxRate maxRateAvailable = MaxRate.KBs_5696;
		// Null counts as not allowed here. The table branch below, however, calls equals on
		// isAllowErate, so it must be non-null there.
		boolean isErates = isAllowErate == BoolYN.YES ? true : false;
		String iMaxRateAvailable = XMLVerParamsUtil.getInstance().getForceModemRateParams(mode,isErates,cktType, getMetaLightNE().getProductSupport().getTl1Ver(), "MaxRate");
		if(iMaxRateAvailable!=null)
			maxRateAvailable = MaxRate.valueOf(iMaxRateAvailable);
		
		// The fixed tables apply only to SDU4xx with TL1 at or above the 6.1.2 fix level, or to an
		// ML130 high-rate CO. Modes that no table entry matches keep the XML or default value.
		if( (getMetaLightNE().getProductSupport().isTl1VerSupport_6_1_2_FixandUp() &&
			 getMetaLightNE().getProductSupport().isSDU4xx()) || (isML130HighRates() &&  isCO() )) { 
			if(isAllowErate.equals(BoolYN.NO)) {
				// Only ANFP and EU10 depend on the circuit type. For example, ANFP with erates NO
				// and SHORT gives 2688, and AUTO gives 3072 for ANFP but 5696 for EU10.
				if (mode == SpectralMode.ANFP || mode == SpectralMode.EU10){
					if(cktType == CKTType.ULTRASHORT) {	         
						maxRateAvailable = MaxRate.KBs_5696;
					}
					else if(cktType == CKTType.EXTRASHORT) {
						maxRateAvailable = MaxRate.KBs_3072;      			
					}
					else if(cktType == CKTType.SHORT) {
						maxRateAvailable = MaxRate.KBs_2688;      			
					}
					else if(cktType == CKTType.MEDIUM) {
						maxRateAvailable = MaxRate.KBs_1984;      			
					}
					else if(cktType == CKTType.LONG) {
						maxRateAvailable = MaxRate.KBs_1024;      			
					}	
					else if(cktType == CKTType.AUTO) {
						if(mode == SpectralMode.ANFP) 
							maxRateAvailable = MaxRate.KBs_3072;
						else
							maxRateAvailable = MaxRate.KBs_5696;
					}
				}
				else if(mode == SpectralMode.NA1 || mode == SpectralMode.NA2 || 
						mode == SpectralMode.EU1
						|| mode == SpectralMode.EU4
						|| mode == SpectralMode.EU6
						|| mode == SpectralMode.EU7
						|| mode == SpectralMode.EU8
						|| mode == SpectralMode.EU9
						|| mode == SpectralMode.EU11
						|| mode == SpectralMode.EU14
						|| mode == SpectralMode.EU15
						|| mode == SpectralMode.EU16
						|| mode == SpectralMode.EU17
						|| mode == SpectralMode.EU19) {
					maxRateAvailable = MaxRate.KBs_5696;
				}
				else if(mode == SpectralMode.EU2) {
					maxRateAvailable = MaxRate.KBs_2304;
				}
				else if(mode == SpectralMode.EU3 || mode == SpectralMode.EU11) {
					maxRateAvailable = MaxRate.KBs_3072;
				}
				else if(mode == SpectralMode.EU12) {
					maxRateAvailable = MaxRate.KBs_4224;
				}
			}
			else if(isAllowErate.equals(BoolYN.YES)) {
				if (mode == SpectralMode.ANFP || mode == SpectralMode.EU10){
					if(cktType == CKTType.ULTRASHORT) {	         
						maxRateAvailable = MaxRate.KBs_8512;
					}
					else if(cktType == CKTType.EXTRASHORT) {
						maxRateAvailable = MaxRate.KBs_4608;      			
					}
					else if(cktType == CKTType.SHORT) {
						maxRateAvailable = MaxRate.KBs_4096;      			
					}
					else if(cktType == CKTType.MEDIUM) {
						maxRateAvailable = MaxRate.KBs_2944;      			
					}
					else if(cktType == CKTType.LONG) {
						maxRateAvailable = MaxRate.KBs_1536;      			
					}	
					else if(cktType == CKTType.AUTO) {
						if(mode == SpectralMode.ANFP)
							maxRateAvailable = MaxRate.KBs_4608;
						else
							maxRateAvailable = MaxRate.KBs_8512;
					}
				}
				else if(mode == SpectralMode.NA1 || 
						mode == SpectralMode.NA2 ||
						mode == SpectralMode.EU4 ||
						mode == SpectralMode.EU6 ||
						mode == SpectralMode.EU7 ||
						mode == SpectralMode.EU8 ||
						mode == SpectralMode.EU9 ||
						mode == SpectralMode.EU11 ||
						mode == SpectralMode.EU14 ||
						mode == SpectralMode.EU15 ||
						mode == SpectralMode.EU16 ||
						mode == SpectralMode.EU17 ||
						mode == SpectralMode.EU18 ||
						mode == SpectralMode.EU19) {
					maxRateAvailable = MaxRate.KBs_8512;
				}
				// These are separate ifs, not an else-if chain, so they are tested after the list
				// above. The else-if below belongs only to the AP2 test.
				if(mode == SpectralMode.EU3 || mode == SpectralMode.AP1 ) {
					maxRateAvailable = MaxRate.KBs_4608;
				}
				if(mode == SpectralMode.EU12) {
					maxRateAvailable = MaxRate.KBs_6336;
				}
				if(mode == SpectralMode.AP2 ) {
					maxRateAvailable = MaxRate.KBs_6912;
				}else if(mode.equals(SpectralMode.NOLMT) || mode == SpectralMode.NA3 || 
						GlobalResources.getLocalString(mode).toUpperCase().contains(SpectralMode.CUSTOM.toString())) {
					if(isML130HighRates())
						maxRateAvailable = MaxRate.KBs_11392;
					else
						maxRateAvailable = MaxRate.KBs_15232;
				}
			}
		}
		else {
			// In this branch the rate stays the XML value, or 5696 if there is none, unless the
			// erates case below raises it.
			if(iMaxRateAvailable!=null) {
				MaxRate maxRate = MaxRate.valueOf(iMaxRateAvailable);
				maxRateAvailable = maxRate;
			}
			
			// NOLMT and custom modes are raised to 15232 only when the system erates setting
			// exists and is not NONE and the caller allows erates.
			if(getMetaLightNE() != null && getMetaLightNE().getSystemParams() != null &&
					getMetaLightNE().getSystemParams().getErates() != null && 
					!getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE)
					&& isAllowErate.equals(BoolYN.YES)) {
				if(mode.equals(SpectralMode.NOLMT) || GlobalResources.getLocalString(mode).toUpperCase().contains(SpectralMode.CUSTOM.toString())) {
					maxRateAvailable = MaxRate.KBs_15232;
				}
			}
		}
		return min(maxRateAvailable, maxRateAllowedForSystem);
	}

	
	/**
	 * Returns whichever has the lower getRate value. On a tie it returns the system limit.
	 */
	private MaxRate min(MaxRate MaxRateAvailable, MaxRate maxRateAllowedForSystem) {
		if(MaxRateAvailable.getRate() < maxRateAllowedForSystem.getRate())
			return MaxRateAvailable;
		return maxRateAllowedForSystem;
	}

	
	/**
	 * Converts metres to feet with factor 3.281 and rounds, then walks a descending step table.
	 * Most steps are 500 ft wide, but 8000 to 9000 is one step. Example: 2000 m gives 6562 ft,
	 * which fails the 6000 and 6500 checks and passes 7000, so the result is 4544. Anything at
	 * 15000 ft or more gets 768.
	 */
	public MaxRate getMaxRateAvailable(int ewl, boolean feet) {
		if (!feet ){
			ewl = (int) Math.round(ewl*3.281);
		}
		if (ewl < 6000) return MaxRate.KBs_5120;
		if (ewl < 6500) return MaxRate.KBs_4928;
		if (ewl < 7000) return MaxRate.KBs_4544;
		if (ewl < 7500) return MaxRate.KBs_4224;
		if (ewl < 8000) return MaxRate.KBs_3456;
		if (ewl < 9000) return MaxRate.KBs_3072;
		if (ewl < 9500) return MaxRate.KBs_2624;
		if (ewl < 10000) return MaxRate.KBs_2432;
		if (ewl < 10500) return MaxRate.KBs_2176;
		if (ewl < 11000) return MaxRate.KBs_2048;
		if (ewl < 11500) return MaxRate.KBs_1728;
		if (ewl < 12000) return MaxRate.KBs_1472;
		if (ewl < 12500) return MaxRate.KBs_1408;
		if (ewl < 13000) return MaxRate.KBs_1280;
		if (ewl < 13500) return MaxRate.KBs_1216;
		if (ewl < 14000) return MaxRate.KBs_1024;
		if (ewl < 14500) return MaxRate.KBs_896;
		if (ewl < 15000) return MaxRate.KBs_832;
		return MaxRate.KBs_768;		
	}
	
	
	public void doInitHSL() {
		try {
			// Since the catch rethrows without a throws clause, TL1ErrorException is unchecked and
			// any other error from init propagates to the caller.
			hsl.init();
		} catch (TL1ErrorException e) {
		      // Only this exact description, compared trimmed and case-insensitively, is handled.
		      // It shows the localized message and resets the process window instead of
		      // propagating.
		      if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("BWTARGET cannot be achieved on defined MLPs")) {
		    	  MessageDialog.showErrorDialog(GlobalResources.getLocalString("COHSL.ErrorMsg.BwCannotBeAchievedOnDefinedMLPs"));
		    	  ProcessWindow.reset();
		      }
		      else {
		    	  throw e;
		      }
		}
	}


	public boolean isRepeater() {
		// A null repeater value counts as false.
		if(hsl.getRepeater() != null)
			return hsl.getRepeater().booleanValue();
		return false;
	}
	
	
	/**
	 * Scans MLU indexes from the first MLU index up to and including the MLU count, and MLP
	 * indexes 1 through the MLP count. It returns false as soon as an MLP bound to this HSL has a
	 * max rate below forceRate, and true otherwise, including when no MLP is bound.
	 */
	public boolean isMaxRateIsAllowedForRepeater(int forceRate){
		int mluCount = ne.getMLUsCount();
		int mlpCount = ne.getMLPCount();
		int firstMLU = ne.getFirstIndexOfMLU();
		CAid hslId = hsl.getAid();
		for (int mluIndex=firstMLU; mluIndex<=mluCount; mluIndex++)
			for (int mlpIndex=1; mlpIndex<=mlpCount; mlpIndex++){
				// Slots without an entity, or whose MLP is unbound or bound to another HSL, are
				// skipped.
				MLP mlp = (MLP)(ne.getEntity(MLPAid.MLP(mluIndex, mlpIndex)));
					if(mlp != null && mlp.getHSL() != null && mlp.getHSL().equals(hslId))
						if(mlp.getMaxRate().getRate()<forceRate)
							return false;
			}
			return true;	
	}
	

	@Override
	public Object[] getTitleParams() {
		return new Object[] { hsl.getAid() };
	}
	
	public void setCktType(CKTType type) {
		hsl.setCktType(type);
	}
	
	public CKTType getCktType() {
		return hsl.getCktType();
	}
	
	public BoolYN getRepeater() {
		return hsl.getRepeater();
	}

	public CAid getAid() {
		return hsl.getAid();
	}

	public boolean isSupportCKTAccordingSpectralMode() {
		// A null spectral mode means no circuit-type choice. Only ANFP and EU10 accept one,
		// matching the rate tables, which consult cktType only for those two modes.
		if(hsl.getSpectralMode() == null)
			return false;
		return hsl.getSpectralMode().equals(SpectralMode.ANFP) 
				|| hsl.getSpectralMode().equals(SpectralMode.EU10) ;
	}
	
	
	public boolean isML130HighRates() {
		return getMetaLightNE().isML130HighRates();
	}
}
