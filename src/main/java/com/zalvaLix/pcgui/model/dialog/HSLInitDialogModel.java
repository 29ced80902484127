/*
 * Dialog model for initialising one HSL. initFromView copies enabled-MLP counts from the
 * COHSLModel and caches the COHSL. The setters write choices straight onto that object, and
 * doInitHSL sends the init. getMaxRateAvailable picks the highest modem rate allowed by the
 * spectral mode, circuit type and extended-rate settings, capped by the system limit, while its
 * EWL overload maps a loop length to a rate band. Several getters substitute a default when the
 * HSL field is null, and initFromView must run before any method that reads hsl.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.mlenum.CKTType;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.mlenum.LengthUnit;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.mlenum.SpectralMode;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.config.COHSLModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class HSLInitDialogModel extends DialogModel {
    private COHSL hsl;
    private int mlpEnabled;
    /**
     * A value of -1 means the pair has no peer, which is distinct from a peer with zero enabled
     * MLPs.
     */
    private int peerMlpEnabled = -1;

    public HSLInitDialogModel() {
    }

    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // The cast requires a view whose model is a COHSLModel; the counts are copied once here
        // and not refreshed afterwards.
        COHSLModel model = (COHSLModel)view.getModel();
        mlpEnabled = model.getMLPsEnabled();
        if (model.getMetaLightNE().getPair().getPeer() != null) {
            peerMlpEnabled = model.getPeerMLPsEnabled();
        }
        // The HSL is resolved from the first aid index; every setter below modifies this object.
        hsl = (COHSL) ne.getHSL(model.getAid().getIndexes()[0]);
    }

    public int getPeerMlpEnabled() {
        return this.peerMlpEnabled;
    }

    /**
     * Calibrated means up and not in the diagnostic state. hasCalibData checks only the diagnostic
     * state, so a down HSL outside diagnostics still counts as having data.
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
        // A missing SF value reads as NO, as does a missing allow-erates value below, while a
        // missing rate-adjust value reads as YES.
        if (hsl.getSf() == null) {
            return BoolYN.NO;
        }
        return hsl.getSf();
    }
    public BoolYN getAdapt() {
        return hsl.getAdapt();
    }

    public boolean isAdaptive() {
        // A null adapt value counts as not adaptive.
        return getAdapt() != null ? getAdapt().booleanValue() : false;
    }
    public Integer getBWRequired() {
        return hsl.getBWRequired();
    }

    public BoolYN getAllowErates() {
        if (hsl.getAllowErates() == null) {
            return BoolYN.NO;
        }
        return hsl.getAllowErates();
    }

    public int getMaxBwTarget() {
        return hsl.getMaxBwTarget();
    }

    public int getMinBwTarget() {
        return hsl.getMinBwTarget();
    }

    public boolean isCPE3RDParty() {
        return hsl.isCPE3RDParty();
    }

    public boolean isML40Cpe(){
        return hsl.isML40Cpe();
    }

    public boolean performEdit() {
            // Returns true; the edits themselves happen in the setters, which write straight onto
            // hsl.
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

    public void setSpectralMode(SpectralMode mode) {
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
    public BoolYN getRateadjust(){
        if (hsl.getRateadjust() == null) {
            return BoolYN.YES;
        }
        return hsl.getRateadjust();
    }

    public void setModemRate(MaxRate rate) {
        hsl.setMLPRate(rate);
    }
    public MaxRate getModemRate(){
        return   hsl.getMLPRate();
    }
    public void setFixRate(BoolYN boolYN) {
        hsl.setFixRate(boolYN);
    }
    public boolean isFixRate(){
        return hsl.isFixRate();
    }

    public void setAllowErates(BoolYN allowErates) {
        hsl.setAllowErates(allowErates);
    }

    /**
     * Starts at KBs_5696, refines the rate by product release, spectral mode, circuit type and
     * extended-rate permission, then caps it with maxRateAllowedForSystem. With R6_1_FIX the
     * circuit type matters only for ANFP and EU10; without it, cktType is ignored.
     */
    public MaxRate getMaxRateAvailable(SpectralMode mode, MaxRate maxRateAllowedForSystem, BoolYN isAllowErate, CKTType cktType) {
        MaxRate maxRateAvailable = MaxRate.KBs_5696;
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.R6_1_FIX)) {
            // These are base rates without extended rates. For ANFP and EU10 the circuit type
            // picks the rate, and longer circuits get lower ones. AUTO gives KBs_3072 for ANFP and
            // KBs_5696 for EU10, and any other circuit type, including null, keeps KBs_5696.
            if (mode == SpectralMode.ANFP || mode == SpectralMode.EU10) {
                if (cktType == CKTType.ULTRASHORT) {
                    maxRateAvailable = MaxRate.KBs_5696;
                } else if (cktType == CKTType.EXTRASHORT) {
                    maxRateAvailable = MaxRate.KBs_3072;
                } else if (cktType == CKTType.SHORT) {
                    maxRateAvailable = MaxRate.KBs_2688;
                } else if (cktType == CKTType.MEDIUM) {
                    maxRateAvailable = MaxRate.KBs_1984;
                } else if (cktType == CKTType.LONG) {
                    maxRateAvailable = MaxRate.KBs_1024;
                } else if (cktType == CKTType.AUTO) {
                    if (mode == SpectralMode.ANFP) {
                        maxRateAvailable = MaxRate.KBs_3072;

                    } else {
                        maxRateAvailable = MaxRate.KBs_5696;
                    }
                }

            } else if (mode == SpectralMode.NA1 || mode == SpectralMode.NA2 || mode == SpectralMode.EU1
                    || mode == SpectralMode.EU4 || mode == SpectralMode.EU6 || mode == SpectralMode.EU7
                    || mode == SpectralMode.EU8 || mode == SpectralMode.EU9 || mode == SpectralMode.EU11 || mode == SpectralMode.EU14
                    || mode == SpectralMode.EU15 || mode == SpectralMode.EU16 || mode == SpectralMode.EU17) {
                maxRateAvailable = MaxRate.KBs_5696;
            } else if (mode == SpectralMode.EU2) {
                maxRateAvailable = MaxRate.KBs_2304;
            } else if (mode == SpectralMode.EU3 || mode == SpectralMode.EU11 || mode == SpectralMode.AP1) {
                maxRateAvailable = MaxRate.KBs_3072;
            } else if (mode == SpectralMode.EU12) {
                maxRateAvailable = MaxRate.KBs_4224;

            }

            // Extended rates apply only when the NE reports an Erates setting other than NONE and
            // the caller passes YES. Modes not matched below keep their base rate; for example,
            // EU2 stays at KBs_2304. Example: ANFP with a SHORT circuit and extended rates allowed
            // gives KBs_4096 instead of KBs_2688.
            if ((getMetaLightNE() != null) &&
                    (getMetaLightNE().getSystemParams() != null) &&
                    (getMetaLightNE().getSystemParams().getErates() != null) &&
                    !getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE) &&
                    (isAllowErate.equals(BoolYN.YES))) {
                if (mode == SpectralMode.ANFP || mode == SpectralMode.EU10) {
                    if (cktType == CKTType.ULTRASHORT) {
                        maxRateAvailable = MaxRate.KBs_8512;
                    } else if (cktType == CKTType.EXTRASHORT) {
                        maxRateAvailable = MaxRate.KBs_4608;
                    } else if (cktType == CKTType.SHORT) {
                        maxRateAvailable = MaxRate.KBs_4096;
                    } else if (cktType == CKTType.MEDIUM) {
                        maxRateAvailable =MaxRate.KBs_2944;
                    } else if (cktType == CKTType.LONG) {
                        maxRateAvailable =MaxRate.KBs_1536 ;
                    } else if (cktType == CKTType.AUTO) {
                        if (mode == SpectralMode.ANFP) {
                            maxRateAvailable = MaxRate.KBs_4608;

                        } else {
                            maxRateAvailable = MaxRate.KBs_8512;
                        }
                    }

                } else if (mode == SpectralMode.NA1 || mode == SpectralMode.NA2 || mode == SpectralMode.EU4
                        || mode == SpectralMode.EU6 || mode == SpectralMode.EU7
                        || mode == SpectralMode.EU8 || mode == SpectralMode.EU9 || mode == SpectralMode.EU10 || mode == SpectralMode.EU11 || mode == SpectralMode.EU14
                        || mode == SpectralMode.EU15 || mode == SpectralMode.EU16 ||mode == SpectralMode.EU17 ||mode == SpectralMode.EU18) {
                    maxRateAvailable = MaxRate.KBs_8512;
                }


                // These later ifs run after the chain above; ANFP keeps its circuit-type rate.
                if (mode == SpectralMode.EU3) {
                    maxRateAvailable =MaxRate.KBs_4608;
                }
                if (mode == SpectralMode.EU12) {
                    maxRateAvailable = MaxRate.KBs_6336;
                }
                if (mode == SpectralMode.AP2) {
                    maxRateAvailable = MaxRate.KBs_6912;
                } else if (mode.equals(SpectralMode.NOLMT) || mode == SpectralMode.NA3 || GlobalResources.getLocalString(mode).toUpperCase().contains(SpectralMode.CUSTOM.toString())) {
                    maxRateAvailable = MaxRate.KBs_15232;
                }

            }
        }
        else{
        // Older releases use fixed rates per mode with no circuit-type split; here ANFP gets
        // KBs_3072 and EU12 only KBs_1664.
        if (mode == SpectralMode.EU1 || mode == SpectralMode.EU6 || mode == SpectralMode.EU7
                || mode == SpectralMode.EU8 || mode == SpectralMode.EU14 || mode == SpectralMode.EU15) {
            maxRateAvailable = MaxRate.KBs_5696;
        } else if (mode == SpectralMode.EU2) {
            maxRateAvailable = MaxRate.KBs_2304;
        } else if (mode == SpectralMode.EU3 || mode == SpectralMode.ANFP || mode == SpectralMode.EU11 || mode == SpectralMode.EU16 || mode == SpectralMode.AP1) {
            maxRateAvailable = MaxRate.KBs_3072;
        } else if (mode == SpectralMode.EU12) {
            maxRateAvailable = MaxRate.KBs_1664;
        } else {
            // Unlisted modes gain extended rates only if the product also supports
            // SMODES_WITH_ERATES_ENABLED. Otherwise, and for modes not named inside, the KBs_5696
            // default holds.
            if ((getMetaLightNE() != null) &&
                    (getMetaLightNE().getSystemParams() != null) &&
                    (getMetaLightNE().getSystemParams().getErates() != null) &&
                    this.isSupported(SupportItem.SMODES_WITH_ERATES_ENABLED) &&
                    !getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE) &&
                    (isAllowErate.equals(BoolYN.YES))) {
                if (mode == SpectralMode.NA1 || mode == SpectralMode.NA2 || mode == SpectralMode.EU4 || mode == SpectralMode.EU9 || mode == SpectralMode.EU10) {
                    maxRateAvailable = MaxRate.KBs_8512;
                } else if (mode.equals(SpectralMode.NOLMT) || GlobalResources.getLocalString(mode).toUpperCase().contains(SpectralMode.CUSTOM.toString())) {
                    maxRateAvailable = MaxRate.KBs_15232;
                }
            }
        }
    }

        // Final cap: a computed KBs_8512 with a system limit of KBs_5696 returns KBs_5696.
        maxRateAvailable = min(maxRateAvailable, maxRateAllowedForSystem);
        return maxRateAvailable;
    }

    /**
     * Compares by getRate; when the rates are equal, the system value is returned.
     */
    private MaxRate min(MaxRate MaxRateAvailable, MaxRate maxRateAllowedForSystem) {
        if( MaxRateAvailable.getRate() < maxRateAllowedForSystem.getRate())
            return MaxRateAvailable;
        return maxRateAllowedForSystem;
    }

    // ewl is in feet when units is true, otherwise in meters
    public  MaxRate getMaxRateAvailable(int ewl, boolean units) {

        // The length is rounded after scaling: 2000 m becomes 6562 ft, which falls in the
        // 6500–7000 band and yields KBs_4544.
        if (!units) {
            // meters -> feet
            ewl = (int) Math.round(ewl * 3.281);
        }
        // Each band includes its lower bound, so exactly 6000 ft returns KBs_4928. Bands are 500
        // ft wide except 8000–9000. Anything from 15000 ft up returns KBs_768, and zero or
        // negative lengths return KBs_5120.
        if (ewl < 6000) {
            return MaxRate.KBs_5120;
        } else if (ewl < 6500) {
            return MaxRate.KBs_4928;
        } else if (ewl < 7000) {
            return MaxRate.KBs_4544;
        } else if (ewl < 7500) {
            return MaxRate.KBs_4224;
        } else if (ewl < 8000) {
            return MaxRate.KBs_3456;
        } else if (ewl < 9000) {
            return MaxRate.KBs_3072;
        } else if (ewl < 9500) {
            return MaxRate.KBs_2624;
        } else if (ewl < 10000) {
            return MaxRate.KBs_2432;
        } else if (ewl < 10500) {
            return MaxRate.KBs_2176;
        } else if (ewl < 11000) {
            return MaxRate.KBs_2048;
        } else if (ewl < 11500) {
            return MaxRate.KBs_1728;
        } else if (ewl < 12000) {
            return MaxRate.KBs_1472;
        } else if (ewl < 12500) {
            return MaxRate.KBs_1408;
        } else if (ewl < 13000) {
            return MaxRate.KBs_1280;
        } else if (ewl < 13500) {
            return MaxRate.KBs_1216;
        } else if (ewl < 14000) {
            return MaxRate.KBs_1024;
        } else if (ewl < 14500) {
            return MaxRate.KBs_896;
        } else if (ewl < 15000) {
            return MaxRate.KBs_832;
        }
        return MaxRate.KBs_768;
    }
    public void doInitHSL(){
       try{
        hsl.init();
       } catch (TL1ErrorException e){
           // Only this one TL1 error, matched after trimming and ignoring case, is shown as a
           // localized dialog and resets the process window; any other TL1 error is rethrown
           // unchanged to the caller.
           if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("BWTARGET cannot be achieved on defined MLPs")){
               MessageDialog.showErrorDialog(GlobalResources.getLocalString("COHSL.ErrorMsg.BwCannotBeAchievedOnDefinedMLPs"));
               ProcessWindow.reset();
           } else{
               throw e;
           }
       }

    }
    public boolean isRepeater(){
        // A null repeater value counts as no repeater.
        if(hsl.getRepeater()!= null)
      return  hsl.getRepeater().booleanValue();
        return false;
    }

    /**
     * Scans every MLU/MLP slot and returns false as soon as one MLP on this HSL has a max rate
     * below forceRate. Example: forceRate 2048 with an MLP capped at 1536 gives false, and an HSL
     * with no MLPs gives true.
     */
    public boolean isMaxRateIsAllowedForRepeater(int forceRate){
        int mluCount = ne.getMLUsCount();
        int mlpCount = ne.getMLPCount();
        CAid hslId = hsl.getAid();

        for (int i = ne.getFirstIndexOfMLU(); i <= mluCount; i++) {
            for (int j = 1; j <= mlpCount; j++) {
                MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
                if (mlp != null && mlp.getHSL() != null && mlp.getHSL().equals(hslId)) {
                    if (mlp.getMaxRate().getRate() < forceRate) {
                        return  false;
                    }
                }
            }
        }

        return  true;
    }

    public Object[] getTitleParams() {
        Object[] params = new Object[1];
        params[0] = hsl.getAid();
        return params;
    }

    public Integer getMinPbo() {
        // An unset min PBO reads as the HSL's default value.
        if (hsl.getMinPbo() == null) {
            return hsl.getDefaultMinPbo();
        }
        return hsl.getMinPbo();
    }

    public Integer getDefaultMinPbo() {
        return hsl.getDefaultMinPbo();
    }


    public void setCktType(CKTType cktType) {
        hsl.setCktType(cktType);
    }
    public CKTType getCktType(){
        return  hsl.getCktType();
    }

    public BoolYN getRepeater(){
        return hsl.getRepeater();
    }

    /**
     * True only for ANFP and EU10, the same modes whose rate depends on circuit type in
     * getMaxRateAvailable under R6_1_FIX; a null mode gives false.
     */
    public boolean isSupportCKTAccordingSpectralMode() {
        if(hsl.getSpectralMode() == null) return  false;
        return hsl.getSpectralMode().equals(SpectralMode.ANFP)
                || hsl.getSpectralMode().equals(SpectralMode.EU10);
    }
    public boolean isEratesSupport() {
        // Under R6_1_FIX, extended rates are unsupported when isSDU3xx is true, and on a model 60
        // when the NE's Erates setting is NONE. Every other case returns true, including every
        // product without R6_1_FIX.
        if(getProductSupport().isSupported(SupportItem.R6_1_FIX)){
            if(getProductSupport().isSDU3xx())
                {
                    return false;
                }
                if((getProductSupport().isModel60()) &&  (getMetaLightNE().getSystemParams().getErates()!= null) && getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE))
                    return false;
        }
        return true;

    }
}
