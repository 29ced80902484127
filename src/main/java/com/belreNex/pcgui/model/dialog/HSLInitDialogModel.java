/*
 * Backs the HSL init dialog. initFromView reads the MLP-enabled counts from the config view's
 * COHSLModel and fetches the COHSL entity from the NE using the first index of the model's aid.
 * After that, nearly every getter and setter forwards to that cached hsl, so initFromView must run
 * before any of them. The two getMaxRateAvailable overloads derive a modem rate ceiling, one from
 * spectral mode, erates and circuit type, the other from line length. doInitHSL sends the init
 * command and turns one known TL1 error into an error dialog.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MLP;
import com.belreNex.mlenum.CKTType;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.LengthUnit;
import com.belreNex.mlenum.MaxRate;
import com.belreNex.mlenum.SpectralMode;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.config.COHSLModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.XMLVerParamsUtil;

public class HSLInitDialogModel extends DialogModel{
	
	private int mlpEnabled;
	/**
	 * Stays -1 when the NE pair has no peer, because initFromView only overwrites it when a peer
	 * exists.
	 */
	private int peerMlpEnabled = -1;
	private COHSL hsl;
	
	public HSLInitDialogModel() {
		super();
	}
	
	 
	 public void initFromView(ConfigView view) {
		 
		 super.initFromView(view);
		 COHSLModel model = (COHSLModel)view.getModel();
		 mlpEnabled = model.getMLPsEnabled();
		 if(model.getMetaLightNE().getPair().getPeer() != null)
			 peerMlpEnabled = model.getPeerMLPsEnabled();
		 
		// Every method that reads hsl depends on this assignment, so none of them may be called
		// before initFromView.
		hsl = (COHSL)ne.getHSL(model.getAid().getIndexes()[0]);
	 }
	 
	 public boolean isSupportedErates(){
		 // An ML130 high-rate CO is accepted before the exclusions below are checked, so it
		 // supports erates even if they would otherwise reject it.
		 if(isML130HighRates() && isCO())
			 return true;
		 // A model 60 is excluded only when its system erates are set and equal NONE; a null
		 // erates value does not exclude it. Any SDU3xx is excluded.
		 if ((getProductSupport().isModel60() && 
		            (getMetaLightNE().getSystemParams().getErates()!=null && 
		            getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE))) || getProductSupport().isSDU3xx())
		    		  
		 return false;
		 
		 return true;
	 }
	 
	 
	 public int getPeerMlpEnabled() {
		return peerMlpEnabled;
	}
	 
	 
	 /**
	  * Calibrated needs the HSL to be up as well as not in diagnostic mode, while hasCalibData
	  * checks only the diagnostic flag.
	  */
	 public boolean isCalibrated(){
		 
		 return hsl.isUp() && (!hsl.isDiagnostic());
	 }
	 
	 public boolean hasCalibData(){
		 
		 return (!hsl.isDiagnostic());
	 }
	 
	 
	 public boolean isActive(){
		 
		 return hsl.isActive();
	 }
	 
	 
	 public Integer getEquivalentWorkLength(){
		 return hsl.getEquivalentWorkLength();
	 }
	 
	 
	 public LengthUnit getEWLUnit(){
		 return hsl.getEWLUnit();
	 }
	 
	 
	 public SpectralMode getSpectralMode(){
		 return hsl.getSpectralMode();
	 }
	 
	 
	 public Integer getBWTarget(){
		 return hsl.getBWTarget();
	 }
	 
	    public Integer getBWProt(){

	        return hsl.getBWProtRequired();
	    }
	    
		public Integer getLinesReq(){
			return hsl.getLinesRequired();
			
		}
	    
	    public Integer getLinesProt()
	    {
	    	return hsl.getLinesProtRequired();
	    				
	    }
	    
	    
	    public int getMLPsEnabled(){
	    	
	    	return mlpEnabled;
	    }
	    
	    public Integer getForceRate(){

	        return hsl.getForceRate();
	    }
	    
		public Integer getSnrMarginReq(){
			return hsl.getSnrMarginReq();
		}
	    
		public BoolYN getSf(){
			return hsl.getSf();
		}
	    
		public BoolYN getAdapt(){
			return hsl.getAdapt();
		}
		
		 public boolean isAdaptive(){
			 
			 // A missing adapt value counts as not adaptive.
			 return getAdapt() != null? getAdapt().booleanValue() : false;
		 }
		
		public Integer getBWRequired(){
			return hsl.getBWRequired();
		}
		 public  BoolYN  getAllowErates(){
	        	// A missing value is reported as NO, unlike getRateadjust, which defaults a
	        	// missing value to YES.
	        	if(hsl.getAllowErates() == null)
					return BoolYN.NO;
	        	return hsl.getAllowErates();
	        }
		 
		 public int getMinBwTarget(){
			 return hsl.getMinBwTarget();
		 }
		 
		 
		 public int getMaxBwTarget(){
			 return hsl.getMaxBwTarget();
		 }
		 
		 public boolean isCPE3RDParty(){
			 return hsl.isCPE3RDParty();
		 }

		 public boolean isML40OrOneAccessCpe(){
			 return hsl.isML40OrOneAccessCpe();
		 }
		 
		/**
		 * Accepts the edit without any action of its own; the values were already pushed into hsl
		 * through the setters.
		 */
		public boolean performEdit() {
			return true;
		}


		public void setMinPbo(Integer minpbo){
			hsl.setMinPbo(minpbo);
		}
		
		public void setBWTarget(Integer bw){
			hsl.setBWTarget(bw);
		}
		
		public void setLinesRequired(Integer lines){
			hsl.setLinesRequired(lines);
		}
		
		public void setLinesProtRequired(Integer lines){
			hsl.setLinesProtRequired(lines);
		}
		
		
		public void setBWProtRequired(Integer bw){
			hsl.setBWProtRequired(bw);
		}
		
		public void setEquivalentWorkLength(Integer ewl){
			hsl.setEquivalentWorkLength(ewl);
		}

		public void setLengthUnit(LengthUnit unit){
			hsl.setLengthUnit(unit);
		}

		/**
		 * Takes the mode as a String, although getSpectralMode returns a SpectralMode.
		 */
		public void setSpectralMode(String mode){
			hsl.setSpectralMode(mode);
		}
		
		
		public void setForceRate(Integer rate){
			hsl.setForceRate(rate);
		}
		
		
		public void setSnrMarginReq(Integer snr){
			hsl.setSnrMarginReq(snr);
		}
		
		
		public void setSf(BoolYN sf){
			hsl.setSf(sf);
		}
		
		
		public void setAdapt(BoolYN adapt){
			hsl.setAdapt(adapt);
		}
		
		public void setRateadjust(BoolYN rateadjust){
			hsl.setRateadjust(rateadjust);
		}
		public BoolYN getRateadjust(){
	       	// A missing rateadjust value is reported as YES.
	       	if(hsl.getRateadjust() == null)
	    		return BoolYN.YES;
	       return hsl.getRateadjust();
		}
		
		
		public void setModemRate(MaxRate rate){
			
			hsl.setMLPRate(rate);
		}

		public MaxRate getModemRate(){
			return hsl.getMLPRate();
		}



		
		public void setFixRate(BoolYN boolYN){
			hsl.setFixRate(boolYN);
		}
		
		
		public boolean isFixRate(){
			return hsl.isFixRate();
		}



		public void setAllowErates(BoolYN allowErates){
			hsl.setAllowErates(allowErates);

		}
		
		public MaxRate getMaxRateAvailable(SpectralMode mode,MaxRate maxRateAllowedForSystem,BoolYN isAllowErate,CKTType cktType){
			// Default ceiling, replaced below by the XML parameter lookup when that lookup finds a
			// value for this mode, erates flag, circuit type and TL1 version.
			MaxRate maxRateAvailable = MaxRate.KBs_5696;
			boolean isErates = isAllowErate == BoolYN.YES;
			final String iMaxRateAvailable =  XMLVerParamsUtil.getInstance().getForceModemRateParams(mode, isErates, cktType, getMetaLightNE().getProductSupport().getTl1Ver(), 
																							"MaxRate");
			
			if (iMaxRateAvailable != null){
				// MaxRate.valueOf needs the text to match a constant name exactly, or it throws
				// IllegalArgumentException.
				maxRateAvailable = MaxRate.valueOf( iMaxRateAvailable);
			}
			
			// On an SDU4xx running TL1 6.1.2 fix or later, or on an ML130 high-rate CO, the
			// hard-coded tables below override the XML value. A mode missing from the tables keeps
			// the XML value or the default.
			if((getMetaLightNE().getProductSupport().isTl1VerSupport_6_1_2_FixandUp() && getMetaLightNE().getProductSupport().isSDU4xx()) || (isML130HighRates() && isCO())) {
				if (isAllowErate.equals(BoolYN.NO)){
					// Only ANFP and EU10 depend on circuit type. Under AUTO, ANFP gets the
					// EXTRASHORT cap and EU10 gets the ULTRASHORT cap.
					if(mode==SpectralMode.ANFP || mode==SpectralMode.EU10) {
						if (cktType == CKTType.ULTRASHORT) {
							maxRateAvailable = MaxRate.KBs_5696;
						}
						else if (cktType == CKTType.EXTRASHORT) {
							maxRateAvailable = MaxRate.KBs_3072;
						} 
						else if (cktType == CKTType.SHORT) {
							maxRateAvailable = MaxRate.KBs_2688;
						} 
						else if (cktType == CKTType.MEDIUM) {
							maxRateAvailable = MaxRate.KBs_1984;
						} 
						else if (cktType == CKTType.LONG) {
							maxRateAvailable = MaxRate.KBs_1024;
						} 
						else if (cktType == CKTType.AUTO) {
							if(mode==SpectralMode.ANFP)
								maxRateAvailable = MaxRate.KBs_3072;
							else
								maxRateAvailable = MaxRate.KBs_5696;
						}
					}
					else if(mode==SpectralMode.NA1 || mode==SpectralMode.NA2 || mode==SpectralMode.EU1 || mode==SpectralMode.EU4 || mode==SpectralMode.EU6
							  || mode==SpectralMode.EU7 || mode==SpectralMode.EU8 || mode==SpectralMode.EU9 || mode==SpectralMode.EU11 || mode==SpectralMode.EU14
								 || mode==SpectralMode.EU15 || mode==SpectralMode.EU16 || mode==SpectralMode.EU17 || mode==SpectralMode.EU19) {
						maxRateAvailable = MaxRate.KBs_5696;
					}
					else if(mode==SpectralMode.EU2) {
						maxRateAvailable = MaxRate.KBs_2304;
					}
					else if(mode==SpectralMode.EU3 || mode==SpectralMode.EU11) {
						maxRateAvailable = MaxRate.KBs_3072;
					}
					else if(mode==SpectralMode.EU12) {
						maxRateAvailable = MaxRate.KBs_4224;
					}
				}
				else if (isAllowErate.equals(BoolYN.YES)){
					// With erates the same circuit types get higher caps; for example, MEDIUM
					// rises from 1984 to 2944.
					if(mode==SpectralMode.ANFP || mode==SpectralMode.EU10) {
						if (cktType == CKTType.ULTRASHORT) {
							maxRateAvailable = MaxRate.KBs_8512;
						}
						else if (cktType == CKTType.EXTRASHORT) {
							maxRateAvailable = MaxRate.KBs_4608;
						} 
						else if (cktType == CKTType.SHORT) {
							maxRateAvailable = MaxRate.KBs_4096;
						} 
						else if (cktType == CKTType.MEDIUM) {
							maxRateAvailable = MaxRate.KBs_2944;
						} 
						else if (cktType == CKTType.LONG) {
							maxRateAvailable = MaxRate.KBs_1536;
						} 
						else if (cktType == CKTType.AUTO) {
							if(mode==SpectralMode.ANFP)
								maxRateAvailable = MaxRate.KBs_4608;
							else
								maxRateAvailable = MaxRate.KBs_8512;
						}
					}
					else if(mode==SpectralMode.NA1 || mode==SpectralMode.NA2 || mode==SpectralMode.EU4  || mode==SpectralMode.EU6 
							  || mode==SpectralMode.EU7 || mode==SpectralMode.EU8 || mode==SpectralMode.EU9 || mode==SpectralMode.EU11
								 || mode==SpectralMode.EU14 || mode==SpectralMode.EU15 || mode==SpectralMode.EU16 || mode==SpectralMode.EU17
								  || mode==SpectralMode.EU18 || mode==SpectralMode.EU19) {
						maxRateAvailable = MaxRate.KBs_8512;
					}
					
					// These checks are separate ifs, so they run after the list above. The else
					// below belongs to the AP2 check, so the NOLMT, NA3 and custom branch runs for
					// every mode except AP2.
					if(mode==SpectralMode.EU3 || mode==SpectralMode.AP1) {
						maxRateAvailable = MaxRate.KBs_4608;
					}
					if(mode==SpectralMode.EU12) {
						maxRateAvailable = MaxRate.KBs_6336;
					}
					if(mode==SpectralMode.AP2) {
						maxRateAvailable = MaxRate.KBs_6912;
					}
					else if(mode.equals(SpectralMode.NOLMT) || mode==SpectralMode.NA3 || GlobalResources.getLocalString(mode).toUpperCase().contains(SpectralMode.CUSTOM.toString())) {
						if(isML130HighRates())
							maxRateAvailable = MaxRate.KBs_11392;
						else
							maxRateAvailable = MaxRate.KBs_15232;
					}
				}
			}
			else {
				if (iMaxRateAvailable != null){
					final MaxRate maxRate = MaxRate.valueOf( iMaxRateAvailable);
					maxRateAvailable = maxRate;
				}
				// Outside the tables, only NOLMT or custom modes are raised to 15232, and only
				// when erates are allowed and the system erates are set to something other than
				// NONE.
				if(getMetaLightNE()!=null && getMetaLightNE().getSystemParams()!=null && getMetaLightNE().getSystemParams().getErates()!=null && 
						!getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE) && isAllowErate.equals(BoolYN.YES) && (mode.equals(SpectralMode.NOLMT) || GlobalResources.getLocalString(mode).toUpperCase().contains(SpectralMode.CUSTOM.toString())) ) {
					maxRateAvailable = MaxRate.KBs_15232;
				}
			}
			// The system limit always caps the result; for example, 8512 available against a
			// system limit of 5696 gives 5696.
			return min(maxRateAvailable,maxRateAllowedForSystem);
		}
		
		
		/**
		 * Return the min
		 * 
		 * @param MaxRateAvailable
		 * @param maxRateAllowedForSystem
		 * @return the MaxRate with less rate
		 */
		private MaxRate min(MaxRate MaxRateAvailable, MaxRate maxRateAllowedForSystem) {
			
			// When both rates are equal, the system limit is the one returned.
			if(MaxRateAvailable.getRate() < maxRateAllowedForSystem.getRate())
				return MaxRateAvailable;
			else
				return maxRateAllowedForSystem;
		}
		
		
		public MaxRate getMaxRateAvailable(int ewl,boolean feet){
			
			// Meters are rounded to feet before the lookup; for example, 2000 m becomes 6562 ft,
			// which falls in the below-7000 band and gives 4544.
			if(!feet)
				ewl = (int) Math.round(ewl * 3.281);//convert from meters to feet
			
			// The bands are 500 ft wide, except 8000 to 9000, which forms a single band. Anything
			// at or above 15000 ft gets the floor rate of 768.
			if(ewl < 6000)
				return MaxRate.KBs_5120;
			else if(ewl < 6500)
				return MaxRate.KBs_4928;
			else if(ewl < 7000)
				return MaxRate.KBs_4544;
			else if(ewl < 7500)
				return MaxRate.KBs_4224;
			else if(ewl < 8000)
				return MaxRate.KBs_3456;
			else if(ewl < 9000)
				return MaxRate.KBs_3072;
			else if(ewl < 9500)
				return MaxRate.KBs_2624;
			else if(ewl < 10000)
				return MaxRate.KBs_2432;
			else if(ewl < 10500)
				return MaxRate.KBs_2176;
			else if(ewl < 11000)
				return MaxRate.KBs_2048;
			else if(ewl < 11500)
				return MaxRate.KBs_1728;
			else if(ewl < 12000)
				return MaxRate.KBs_1472;
			else if(ewl < 12500)
				return MaxRate.KBs_1408;
			else if(ewl < 13000)
				return MaxRate.KBs_1280;
			else if(ewl < 13500)
				return MaxRate.KBs_1216;
			else if(ewl < 14000)
				return MaxRate.KBs_1024;
			else if(ewl < 14500)
				return MaxRate.KBs_896;
			else if(ewl < 15000)
				return MaxRate.KBs_832;
			else 
				return  MaxRate.KBs_768;
			
		}

		/**
		 * Performs the HSL init command on the ne
		 */
		 public void doInitHSL(){
			 
			 try {
					hsl.init();
				} catch (TL1ErrorException e) {
					
					// Only this exact description, trimmed and compared ignoring case, is handled
					// here; any other TL1 error is rethrown. Since the method declares no throws,
					// the exception must be unchecked.
					if (!e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase( "BWTARGET cannot be achieved on defined MLPs")) {
						throw e;
					} else {
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("COHSL.ErrorMsg.BwCannotBeAchievedOnDefinedMLPs"));
						// Resets the progress window and returns normally, so the caller goes on
						// as if init had not failed.
						ProcessWindow.reset();
						return;
					}
				}
		 }

		 public boolean isRepeater(){
			 
			 // A missing repeater value counts as not a repeater.
			 if(hsl.getRepeater() != null)
				 
				 return hsl.getRepeater().booleanValue();
			 
			 return false;
		 }
		 
		 public boolean isMaxRateIsAllowedForRepeater(int forceRate){
			 
			 final int mluCount =  ne.getMLUsCount();
			 final int mlpCount =  ne.getMLPCount();
			 
			 final int firstMLU = ne.getFirstIndexOfMLU();
			 final CAid hslId = hsl.getAid();
			 MLP mlp;
			 
			 // Walks MLU indexes from the first MLU up to the MLU count, and MLP indexes 1 to the
			 // MLP count for each. Only MLPs bound to this HSL are checked. For example, a
			 // forceRate of 4608 with one bound MLP capped at 3072 returns false. If no MLP is
			 // bound, the result is true.
			 for(int i = firstMLU; i <= mluCount; i++){
				 
				 for(int j=1; j <= mlpCount ; j++){
			    	 
					mlp =  (MLP)ne.getEntity( MLPAid.MLP(i, j));
					
					if(mlp != null && mlp.getHSL() != null){
						
						if(mlp.getHSL().equals(hslId)){
							
							if(mlp.getMaxRate().getRate() < forceRate )
								return false;
						}
					}
				 }
			 }
				 
			 return true;
		 }



		@Override
		public Object[] getTitleParams() {
			// The dialog title is filled in with the HSL's aid.
			return new Object[]{hsl.getAid()};
		}
		
		public void setCktType(CKTType type){
			hsl.setCktType(type);
		}
		
		public CKTType getCktType(){
			return hsl.getCktType();
		}
		
		public BoolYN getRepeater(){
			return hsl.getRepeater();
		}
		
		
		public CAid getAid(){
			return hsl.getAid();
		}
		
		/**
		 * @return true if the spectral mode is ANFP or EU10
		 */
		public boolean isSupportCKTAccordingSpectralMode() {
			// With no spectral mode set, circuit type selection is not offered.
			if(hsl.getSpectralMode() == null) {
				return false;
			}
			return hsl.getSpectralMode().equals(SpectralMode.ANFP) || hsl.getSpectralMode().equals(SpectralMode.EU10);
		}
		
		public boolean isML130HighRates() {
			return getMetaLightNE().isML130HighRates();
		}

}
