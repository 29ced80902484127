/*
 * Read-only dialog model that shows the details of one HSL. initFromView resolves the HSL from the
 * view's aid index and caches the COHSL, and later getters read from it or compute from the MLPs
 * attached to it. Brutto bandwidth is summed from synced assigned MLPs. The EWL total is the
 * median of per-MLP CPE-side line sums, found by scanning every MLU/MLP slot. initFromView must
 * run before any getter, because hsl is null until then.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.mlenum.CKTType;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.mlenum.HSLSecondaryState;
import com.zalvaLix.mlenum.LengthUnit;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.mlenum.SpectralMode;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.COHSLView;

import java.util.ArrayList;
import java.util.Arrays;

public class HSLDetailsDialogModel extends DialogModel {
    /**
     * Static, so one value is shared by every instance of this model; setEwlIndex writes through
     * this but still changes the shared value.
     */
    private static int ewlIndex =0;
    private static int ewlMethodIndex = 0;


    private int HSLId;

    private COHSL hsl;

    public HSLDetailsDialogModel() {
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Only a COHSLView supplies the index; for any other view, HSLId keeps its earlier value
        // (0 on a new instance) and that HSL is looked up.
        if (view instanceof COHSLView)
            HSLId = ((COHSLView)view).getModel().getAid().getIndexes()[0];
        // Cached once here; every getter below dereferences hsl.
        hsl = (COHSL) ne.getHSL(HSLId);
    }

    @Override
    public boolean performEdit() {
        // Returns false, so this dialog applies no edit.
        return false;
    }

    public int getMLPsEnabled() {
        int ret = 0;
        // Only the MLPs assigned to this HSL are checked; missing entities are skipped.
        for (CAid aid : hsl.getAssignMlpAids()) {
            MLP mlp = (MLP) ne.getEntity(aid);
            if (mlp != null && mlp.isEnabled())
                ret++;
        }

        return ret;
    }

    public Integer getLines() {
        return hsl.getLines();
    }

    public Integer getLinesQsual() {
        return hsl.getLinesQualified();
    }

    public Integer getLinesRequired() {
        return hsl.getLinesRequired();
    }

    public Integer getLinesSync() {
        return hsl.getLinesActive();
    }

    public Integer getLinesQual() {
        return hsl.getLinesQualified();
    }

    public Site getSite() {
        return hsl.getSite();
    }

    /**
     * True only for Site.STU_C; a null site is not CO.
     */
    public boolean isCo() {
        if (getSite() == null)
            return false;
        return getSite().equals(Site.STU_C);
    }

    /**
     * A null site counts as CPE, so with no site isCo is false and isCpe is true.
     */
    public boolean isCpe() {
        if (getSite() == null)
            return true;
        return getSite().equals(Site.STU_R);
    }

    /**
     * Sums getCurrentRate over assigned, enabled MLPs whose operational status is SYNC; an MLP
     * with no rate adds nothing, and a disabled HSL gives 0. Example: synced MLPs at 2048 and 1024
     * plus an unsynced one give 3072.0.
     */
    public Double getBruttoBW() {
        if (!isEnabled()) {
            return new Double(0);
        }

        double b= 0;

        CAid mlps[] = hsl.getAssignMlpAids();
        int maxMlps = mlps.length;
        for (int i=0; i<maxMlps; i++) {
            MLP mlp = (MLP) this.getMetaLightNE().getEntity(mlps[i]);
            if (mlp != null && mlp.isEnabled()) {
                if (MLPStatus.getOperationalStatus(mlp)!= null && MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC)) {
                    if (mlp.getCurrentRate() != null)
                        b+= (double)mlp.getCurrentRate().intValue();
                }
            }
        }
        return new Double(b);
    }

    public boolean isEnabled() {
        return hsl.isEnabled();
    }

    public Integer getBWTarget() {
        return hsl.getBWTarget();
    }

    public BoolYN getAdapt() {
        return hsl.getAdapt();
    }

    public SpectralMode getSpectralMode() {
        return hsl.getSpectralMode();
    }

    public Integer getSnrMarginReq() {
        return hsl.getSnrMarginReq();
    }

    public Integer getEquivalentWorkLength() {
        return hsl.getEquivalentWorkLength();
    }

    public LengthUnit getEWLLengthUnit() {
        return hsl.getEWLUnit();
    }

    public int getEwlIndex() {
        return ewlIndex;
    }

    public void setEwlIndex(int ewlIndex) {
        this.ewlIndex = ewlIndex;
    }
    public void setEwlMethodIndex(int ewlMethodIndex) {
        this.ewlMethodIndex = ewlMethodIndex;
    }

    // median of the CPE-side EWL sums of the enabled MLPs on this HSL
    public int getEWLTotal() {
        MLP mlps[] = this.getAllMlpsOnHsl();
        int ewlTotal[] = new int[mlps.length];
        int index = 0;
        // Only enabled MLPs take a slot, and each slot holds the sum of the non-null EWL values on
        // that MLP's lines flagged isLineToCpe.
        for (int i = 0; i < mlps.length; i++) {
            if (mlps[i].isEnabled()) {
                SRULine[] mlpLine = mlps[i].getLineMonitoring().getLineData();
                int ewl = 0;
                if (mlpLine != null && mlpLine.length > 0){
                    for (int j = 0; j < mlpLine.length; j++){
                        if (mlpLine[j].isLineToCpe()){
                            Integer tempEwl = mlpLine[j].getEwl();
                            if (tempEwl != null){
                                ewl += tempEwl.intValue();
                            }
                        }
                    }
                }
                ewlTotal[index] = ewl;
                index++;
            }
        }
        // Trims to the filled slots before sorting, so unused zero slots don't shift the median.
        // For an even count the upper middle wins: sorted {100, 200, 300, 400} gives index 2, so
        // 300. No enabled MLPs gives 0.
        ewlTotal = Arrays.copyOf(ewlTotal, index);
        Arrays.sort(ewlTotal);
        int median = ewlTotal.length / 2;
        return ewlTotal.length > 0 ? ewlTotal[median] : 0;
    }

    /**
     * Finds MLPs by their own HSL field, not the HSL's assigned list. It tries MLU indexes from
     * getFirstIndexOfMLU to getMLUsCount and MLP indexes from 1 to getMLPCount, both inclusive,
     * and keeps entities whose HSL aid equals this HSL's aid.
     */
    public MLP[] getAllMlpsOnHsl() {
        ArrayList allMLps = new ArrayList();
        int mluCount = ne.getMLUsCount();
        int mlpCount = ne.getMLPCount();
        for (int i = ne.getFirstIndexOfMLU(); i <= mluCount; i++) {
            for (int j = 1; j <= mlpCount; j++) {
                MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
                if (mlp != null && mlp.getHSL() != null && mlp.getHSL().equals(hsl.getAid())) {
                    allMLps.add(mlp);
                }
            }
        }
        MLP[] mlps = new MLP[allMLps.size()];
        allMLps.toArray(mlps);
        return mlps;
    }

    public Integer getMinPbo() {
        return hsl.getMinPbo();
    }

    public BoolYN getSf() {
        return hsl.getSf();
    }

    public CKTType getCircuitType() {
        return hsl.getCktType();
    }

    public BoolYN getRateadjust() {
        return hsl.getRateadjust();
    }

    public BoolYN getRepeater() {
        return hsl.getRepeater();
    }

    public Integer getBWAvailable() {
        return hsl.getBWAvailable();
    }

    public Integer getBWRequired() {
        return hsl.getBWRequired();
    }

    public Integer getBWCalibration() {
        return hsl.getBWCalib();
    }

    public Erates getLnkEratesCap() {
        return hsl.getLnkErateCap();
    }

    public HSLSecondaryState[] getCalibrateFailed() {
        return hsl.getCalibrateFailed();
    }

    /**
     * Single-element array holding the HSL aid as the title parameter.
     */
    public Object[] getTitleParams() {
        Object[] params = new Object[1];
        params[0] = hsl.getAid();
        return params;
    }

    public boolean isLnkEratesCap() {

        return  (hsl.isUp() || hsl.isUpMgmt());
    }
    public BoolYN getAllowErates() {
        return hsl.getAllowErates();
    }

    public Integer getForceRate() {
        return hsl.getForceRate();
    }

    public String getCpeVendor() {
    	return hsl.getCpeVendor();
    }
}
