/*
 * Gathers a network element's MLP entities by walking its MLU and MLP position indices, then scans
 * that array for the first MLP in test access, TDR, tone or loopback operation, or counts the
 * enabled ones. Each gathered array is sized by the maximum MLP density and packed from index 0,
 * leaving unused trailing slots null, which is why every scan checks for null. getMlpsForPFU walks
 * the positions separately and keeps only accessible MLPs. A single shared instance is handed out
 * by getInstance.
 */
package com.talnoTec.metalight.logic;

import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.metalight.MLP;

public class MetalightAdditional {
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static MetalightAdditional instance;

    public static MetalightAdditional getInstance() {
        if(instance==null) instance = new MetalightAdditional();
        return instance;
    }

    /**
     * Returns an empty array when the element, its system params or the density value is missing,
     * so callers can always loop over the result.
     */
    public MLP[] getMlps(IMetaLightNE iMetaLightNE) {
        if(iMetaLightNE==null || iMetaLightNE.getISystemParams()==null || iMetaLightNE.getISystemParams().getMaxMlpDensity()==null){
            return new MLP[0];
        }
        int actualNumOfMlps = iMetaLightNE.getISystemParams().getMaxMlpDensity();
        MLP mlpList[] = new MLP[actualNumOfMlps];
        int row = 0;

        int firstMLU = iMetaLightNE.getFirstIndexOfMLU();
        int mluCount = iMetaLightNE.getMLUsCount();
        int mlpCount = iMetaLightNE.getMLPCount();
        // Integer division caps positions per MLU. For example, density 16 with 4 MLUs gives 4, so
        // positions 5 and up are skipped even if getMLPCount reports more.
        int mlpPerMlu = actualNumOfMlps / mluCount;
        // MLU and MLP positions are one-based here, and i runs up to and including mluCount.
        for (int i = firstMLU; i <= mluCount; i++) {
            for (int j = 1; j <= mlpCount; j++) {
                if (j <= mlpPerMlu) {
                    MLP mlp = (MLP) iMetaLightNE.getEntity(MLPAid.MLP(i, j));
                    // Empty positions do not advance row, so found MLPs stay contiguous at the
                    // front of the array.
                    if (mlp != null) {
                        mlpList[row] = mlp;
                        row++;
                    }
                }
            }
        }
        return mlpList;
    }

    /**
     * Returns the first match in array order, or null when none is in test access or the element
     * is missing; getMlpInTest applies the same test.
     */
    public MLP getMlpInTestAccess(IMetaLightNE iMetaLightNE) {
        MLP mlpList[] = getMlps(iMetaLightNE);

        int mlpsCount = mlpList.length;
        for (int i = 0; i < mlpsCount; i++) {
            MLP mlp = mlpList[i];
            if (mlp != null && mlp.isInTestAccess()) return mlpList[i];
        }
        return null;
    }

    public MLP getMlpInTDR(IMetaLightNE iMetaLightNE) {
        MLP mlpList[] = getMlps(iMetaLightNE);

        int mlpsCount = mlpList.length;
        for (int i = 0; i < mlpsCount; i++) {
            MLP mlp = mlpList[i];
            if (mlp != null && mlp.isTDROperated()) return mlpList[i];
        }
        return null;
    }

    public MLP getMlpInTone(IMetaLightNE iMetaLightNE) {
        MLP mlpList[] = getMlps(iMetaLightNE);

        int mlpsCount = mlpList.length;
        for (int i = 0; i < mlpsCount; i++) {
            MLP mlp = mlpList[i];
            if (mlp != null && mlp.isToneOperated()) return mlpList[i];
        }
        return null;
    }

    /**
     * Loop indices are zero-based and converted to one-based positions for MLPAid. There is no
     * per-MLU split here; only the density bounds how many are stored.
     */
    public MLP[] getMlpsForPFU(IMetaLightNE iMetaLightNE) {
        if(iMetaLightNE.getISystemParams().getMaxMlpDensity()==null){
            return new MLP[0];
        }
        int actualNumOfMlps = iMetaLightNE.getISystemParams().getMaxMlpDensity();
        MLP mlpList[] = new MLP[actualNumOfMlps];
        int k = 0;

        int firstMLU = iMetaLightNE.getFirstIndexOfMLU() - 1;
        int mluCount = iMetaLightNE.getMLUsCount();
        int mlpCount = iMetaLightNE.getMLPCount();
        for (int i = firstMLU; i < mluCount; i++)
            for (int j = 0; j < mlpCount; j++) {
                // Once k reaches the density, remaining positions are still visited but not
                // fetched.
                if (k < actualNumOfMlps) {
                    MLP mlp = (MLP) iMetaLightNE.getEntity(MLPAid.MLP(i+1,j+1));
                    // Positions with no provisioned MLP are skipped.
                    if (mlp != null && mlp.isAccessible()) {
                        mlpList[k] = mlp;
                        k++;
                    }
                }
            }
        return mlpList;
    }

    public MLP getMlpInTest(IMetaLightNE iMetaLightNE) {
        MLP[] mlps = getMlps(iMetaLightNE);
        int length = mlps.length;
        for (int i = 0; i < length; i++) {
            MLP mlp = mlps[i];
            if (mlp != null && mlp.isInTestAccess()) {
                return mlp;
            }
        }
        return null;
    }

    public MLP getMlpInLoopback(IMetaLightNE iMetaLightNE) {
        MLP[] mlps = getMlps(iMetaLightNE);
        int length = mlps.length;
        for (int i = 0; i < length; i++) {
            MLP mlp = mlps[i];
            if (mlp != null && mlp.isLoopbackOperated()) {
                return mlp;
            }
        }
        return null;
    }

    /**
     * Counts only enabled MLPs among those gathered by getMlps, so it returns 0 when getMlps
     * returns an empty array.
     */
    public int getEnabledMLPsCount(IMetaLightNE iMetaLightNE) {
        MLP[] mlps = getMlps(iMetaLightNE);
        int counter = 0;
        int length = mlps.length;
        for (int i = 0; i < length; i++) {
            MLP mlp = mlps[i];
            if (mlp != null && mlp.isEnabled()) {
                counter++;
            }
        }
        return counter;
    }
}
