/*
 * Builds one MLPAid for every MLU slot and port when the class loads, both numbered from 1, and
 * hands out those shared instances instead of making new ones. MLP finds one by slot and port,
 * getMLPs flattens the table one slot after another, and valueOf matches a string against each
 * instance before passing it on to CAid.
 */
package com.dalmetro.mlenum;

import com.dalmetro.util.InternalSoftwareException;

public class MLPAid extends CAid
{
    public static final int NOF_MLP_PER_MLU = 64;
    public static final int MLP_PER_MLU_16 = 16;

    private static MLPAid[][] MLPs = new MLPAid[EQPTAid.NOF_MLU][NOF_MLP_PER_MLU];
    private int slot;

    static {
        for (int s = 0; s < EQPTAid.NOF_MLU; s++)
            for (int p = 0; p < NOF_MLP_PER_MLU; p++) {
                MLPs[s][p] = new MLPAid(AIDType.MLP, s + 1, p + 1);
                MLPs[s][p].setPrefix(AIDPrefix.MLP);
            }
    }

    public static MLPAid MLP (int mluSlot, int port) {
        try {
            // Slot 0, or port 65, falls outside the table and is reported as an invalid Aid rather
            // than as an array error.
            return MLPs[mluSlot-1][port-1];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new InternalSoftwareException("MLP-"+mluSlot+"-"+port+" is not a valid Aid");
        }
    }
    
    public int getMLUSlot() {
        return slot; 
    }

    public static MLPAid[] getMLPs() {
        MLPAid[] aids = new MLPAid[MLPAid.NOF_MLP_PER_MLU*EQPTAid.NOF_MLU];
        for (int i=0; i<EQPTAid.NOF_MLU; i++)
            System.arraycopy(MLPs[i], 0, aids, i*MLPAid.NOF_MLP_PER_MLU, MLPAid.NOF_MLP_PER_MLU);
        return aids;
    }
    
    private MLPAid(AIDType type, int slot, int index) {
        super(type, slot, index);
        this.slot = slot;
    }

    public static CAid valueOf(Package classPackage, String aid_str) {

        MLPAid[] mlps = getMLPs();
        for (int i = 0; i < mlps.length; i++) {
            if (mlps[i].toString().equalsIgnoreCase(aid_str))
                return mlps[i];
        }

        return CAid.valueOf(classPackage, aid_str);
    }
}
