/*
 * Chooses the tone type for one MLP: initFromView takes the AID from the view's MLPModel,
 * getToneType shows the current type, setToneType stores the choice and performEdit sends it with
 * operateToneType.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.ToneType;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.model.config.MLPModel;
import com.talnoTec.pcgui.view.ConfigView;

public class MlpToneInjectionTypeDialogModel extends MultipleEntitiesDialogModel 
{
	private CAid mlpAid;
	private MLP mlp;
	private ToneType toneType;
	
	public MlpToneInjectionTypeDialogModel()
	{
	}

	@Override
	public boolean needsInitialization()
	{
		return true;
	}
	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		MLPModel model = (MLPModel)view.getModel();
		mlpAid = model.getAid();
		// This cached MLP serves getToneType, the title and getAid, while isToneOperated and
		// performEdit look the entity up again by AID.
		mlp = (MLP)ne.getEntity(mlpAid);
	}
	
	public ToneType getToneType()
	{
		return mlp.getToneType();
	}
	
	public void setToneType(ToneType type)
	{
		toneType = type;
	}
	
	public boolean isToneOperated() 
	{
		// Reports the TDR operated state of the MLP.
		return ((MLP)ne.getEntity(mlpAid)).isTDROperated();
	}
	
	@Override
	public boolean performEdit() 
	{
		((MLP)ne.getEntity(mlpAid)).operateToneType(toneType);
		return true;
	}	
	
	@Override
	public Object[] getTitleParams()
	{
		return new Object[]{mlp.getAid().toString()};
	}

	@Override
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}
	
	public CAid getAid()
	{
		return mlp.getAid();
	}
}
