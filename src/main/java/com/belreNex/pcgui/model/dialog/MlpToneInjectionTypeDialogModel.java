/*
 * Backs a dialog that sets the tone type on one MLP: initFromView takes the MLP AID from the
 * view's MLPModel and caches the MLP, getToneType shows its current type, setToneType only records
 * the choice, and performEdit applies the recorded type to the MLP looked up again by AID.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.ToneType;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.model.config.MLPModel;
import com.belreNex.pcgui.view.ConfigView;

public class MlpToneInjectionTypeDialogModel extends MultipleEntitiesDialogModel {
    private CAid mlpAid;
    private MLP mlp;
    private ToneType toneType;

    public boolean needsInitialization() {
        return true;
    }

    public void initFromView(ConfigView view) {
        super.initFromView(view);

        MLPModel model= (MLPModel)(view.getModel());
        this.mlpAid= model.getAid();
        this.mlp= (MLP)ne.getEntity(mlpAid);
    }

    public ToneType getToneType() {
        return mlp.getToneType();
    }

    public void setToneType(ToneType type) {
        // performEdit sends whatever is stored here, null if this was never called.
        toneType= type;
    }

    public boolean isToneOperated() {
        return ((MLP)ne.getEntity(mlpAid)).isTDROperated();
    }

    public boolean performEdit() {
        ((MLP)ne.getEntity(mlpAid)).operateToneType(toneType);
        return true;
    }

    public Object[] getTitleParams() {
        return new Object[] { (mlp.getAid()).toString() };
    }

    public MetaLightNE getMetaLightNE() {
        return ne;
    }

    public CAid getAid() {
        return mlp.getAid();
    }
}
