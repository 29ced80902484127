/*
 * Starts a tone of a chosen type on the one MLP behind the view's MLPModel. initFromView resolves
 * the MLP from the model's AID, the dialog stores the chosen tone type with setToneType, and
 * performEdit issues a typed tone on TL1 6.0 and up or a plain tone otherwise.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.MLPSecondaryState;
import com.zalvaLix.mlenum.ToneType;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.model.config.MLPModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class MlpToneInjectionTypeDialogModel extends MultipleEntitiesDialogModel
{
    private CAid mlpAid;
    private MLP mlp;
    private ToneType toneType;

    @Override
    public boolean needsInitialization()
    {
        return true;
    }

    @Override
    public void initFromView (ConfigView view)
    {
        super.initFromView(view);
        // The view's model must be an MLPModel; its AID selects the MLP entity from ne.
        MLPModel model = (MLPModel)view.getModel();
        mlpAid = model.getAid();
        mlp = (MLP)ne.getEntity(mlpAid);
    }

    /**
     * Reads the MLP's current tone type, not the value stored by setToneType.
     */
    public ToneType getToneType ()
    {
        return mlp.getToneType();
    }

    /**
     * Read only by performEdit on TL1 6.0 and up; null until this is called.
     */
    public void setToneType (ToneType type)
    {
        toneType = type;
    }

    public boolean isToneOperated()
    {
        return ((MLP)(this.ne).getEntity(mlpAid)).getSSTSet().contains(MLPSecondaryState.TONE);
    }
    public boolean performEdit()
    {
        // Older TL1 versions get operateTone with no type, so the chosen toneType is not sent
        // there.
        if(ne.getProductSupport().isTl1VerSupport_6_0andUp())
            ((MLP)(this.ne).getEntity(mlpAid)).operateToneType(toneType);
        else
            ((MLP)(this.ne).getEntity(mlpAid)).operateTone();

        return true;
    }

    public Object[] getTitleParams ()
    {
        return new Object[]{mlp.getAid().toString()};
    }

    public MetaLightNE getMetaLightNE ()
    {
        return ne;
    }

    public CAid getAid()
    {
        return mlp.getAid();
    }


}
